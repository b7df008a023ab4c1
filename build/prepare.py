#!/usr/bin/env python3
"""Prepares the Android parts that Maven can't: run by exec-maven-plugin in generate-sources.

1. gathers the sources of src/main/java and stubs/ that build/excluded-sources.txt does not list;
2. unpacks each AAR (copied to target/aars by maven-dependency-plugin) and its jars into target/classes;
3. rewrites the AARs' resources for Debian's aapt (aapt1, API 29 framework);
4. runs aapt into R classes and target/resources.ap_, then puts android:lStar back into
   styleable.ColorStateListItem;
5. writes com/android/tools/test_config.properties, which is how Robolectric finds the resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SOURCES = os.path.join(TARGET, 'filtered-sources')
UNPACKED = os.path.join(TARGET, 'aar-unpacked')
CLASSES = os.path.join(TARGET, 'classes')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = '0x0101063a'


def excluded_paths():
    paths = []
    with open(os.path.join(ROOT, 'build', 'excluded-sources.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip().rstrip('/')
            if line:
                paths.append(line)
    return paths


def gather_sources():
    excluded = excluded_paths()
    shutil.rmtree(SOURCES, ignore_errors=True)
    count = 0
    for base, prefix in ((os.path.join(ROOT, 'src', 'main', 'java'), ''), (os.path.join(ROOT, 'stubs'), 'stubs/')):
        for folder, _, names in os.walk(base):
            for name in names:
                if not name.endswith(('.kt', '.java')):
                    continue
                path = os.path.join(folder, name)
                rel = prefix + os.path.relpath(path, base).replace(os.sep, '/')
                if any(rel == e or rel.startswith(e + '/') for e in excluded):
                    continue
                # stubs/ is dropped so that each file sits in its package's folder, where Kotlin looks for Java
                out = os.path.join(SOURCES, rel[len(prefix):])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(path, out)
                count += 1
    print(f'prepare: {count} source files in the build')


def unpack_aars():
    aars = os.path.join(TARGET, 'aars')
    # Classes compiled by an earlier build would shadow sources that changed since: start afresh.
    shutil.rmtree(CLASSES, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    result = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        out = os.path.join(UNPACKED, name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            rewrite_resources(os.path.join(out, 'res'), os.path.join(out, 'res-aapt'))
            open(stamp, 'w').close()
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if not member.startswith('META-INF/') or member.endswith(('.kotlin_module', '.class')):
                            z.extract(member, CLASSES)
        result.append(out)
    return result


def qualifier_api(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def rewrite_resources(res, out):
    shutil.rmtree(out, ignore_errors=True)
    if not os.path.isdir(res):
        return
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(res, folder)):
                text = open(os.path.join(res, folder, name), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(res):
        if qualifier_api(folder) >= 30:
            continue
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        for name in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, name)
            dst = os.path.join(out, folder, name)
            if not name.endswith('.xml'):
                shutil.copy2(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(dst, 'w', encoding='utf-8') as f:
                f.write(text)


def package_of(aar_dir):
    manifest = os.path.join(aar_dir, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def own_r_packages():
    """Packages whose sources use R: the imported R packages and, where a file uses R unqualified,
    the file's own package."""
    packages = set()
    for folder, _, names in os.walk(SOURCES):
        for name in names:
            text = open(os.path.join(folder, name), encoding='utf-8', errors='replace').read()
            imports = re.findall(r'^import\s+([\w.]+)\.R(?:\.\w+)?\s*;?\s*$', text, re.M)
            packages.update(imports)
            packages.update(re.findall(r'\b((?:com|androidx)\.[\w.]+?)\.R\.(?:string|id|layout|drawable|color|style|'
                                       r'dimen|raw|attr|styleable|array|anim|font|xml|plurals|navigation|integer|'
                                       r'bool|menu|mipmap)\b', text))
            if not imports and re.search(r'(?<![\w.])R\.[a-z]+\.', text):
                m = re.search(r'^package\s+([\w.]+)', text, re.M)
                if m:
                    packages.add(m.group(1))
    return packages


def run_aapt(aar_dirs):
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
            '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    packages = set()
    for d in aar_dirs:
        if os.path.isdir(os.path.join(d, 'res-aapt')):
            args += ['-S', os.path.join(d, 'res-aapt')]
        rtxt = os.path.join(d, 'R.txt')
        pkg = package_of(d)
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.add(pkg)
    packages |= own_r_packages()
    packages.discard('com.syvidex.bibitid')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        args += ['-A', assets]
    args += ['--extra-packages', ':'.join(sorted(packages)), '-I', FRAMEWORK, '-J', SOURCES,
             '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(args, check=True)


def restore_lstar():
    for folder, _, names in os.walk(SOURCES):
        if 'R.java' not in names:
            continue
        path = os.path.join(folder, 'R.java')
        text = open(path, encoding='utf-8').read()
        m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', text)
        if not m or LSTAR in m.group(1):
            continue
        ids = [v.strip() for v in m.group(1).split(',') if v.strip()]
        alpha = re.search(r'public static final int ColorStateListItem_android_alpha\s*=\s*(\d+);', text)
        at = int(alpha.group(1)) + 1 if alpha else len(ids)
        ids.insert(at, LSTAR)
        text = text[:m.start(1)] + ' ' + ', '.join(ids) + ' ' + text[m.end(1):]

        def shift(f):
            index = int(f.group(2))
            return f'{f.group(1)}{index + 1 if index >= at else index};'
        text = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
        text = text.replace('public static final int ColorStateListItem_android_alpha',
                            f'public static final int ColorStateListItem_android_lStar = {at};\n'
                            '        public static final int ColorStateListItem_android_alpha', 1)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n')
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_merged_assets={os.path.join(ROOT, "src", "main", "assets")}\n')


def main():
    gather_sources()
    aar_dirs = unpack_aars()
    run_aapt(aar_dirs)
    restore_lstar()
    write_test_config()
    return 0


if __name__ == '__main__':
    sys.exit(main())
