/*
 * Opens SharedPreferences under a name built from a caller base name plus one suffix from a fixed
 * list. The chosen name is marked by an empty file in a folder beside the app's files directory.
 * The constructor reuses the first combination that has a marker. Otherwise it picks a random
 * combination, then either renames the given name's marker to it or creates a fresh marker, and
 * uses that name. Any exception leaves the name as it stood, so preferences always open.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Random;

import common.ErrorCodeMapper;

public class PrefStoreBase {
    /**
     * Suffixes paired with every base name. Their order sets the search priority in
     * findExistingName.
     */
    public static final String[] prefixes;
    /**
     * Wrapped in separators so full paths can be built by plain concatenation after the parent of
     * getFilesDir.
     */
    public static final String rootFolder;
    public final SharedPreferences preferences;

    static {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("9AB7E85B"));
        char separator = File.separatorChar;
        // The folder sits in the app's data directory as a sibling of the files folder.
        rootFolder = separator + StringDecoder.xorDecode(StringDecoder.hexToBytes("C7A7E445B726C7BF7C30E0D0")) + separator;
        prefixes = new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("8095CC758B3BD1A05603E092F8AD9B5026DEC0B36F3A2E720B2CB0493237E3CDC5")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D1B7CA51EB3BD5B6663FDEC1D49EAF695AF8CE8F0A5D0A6A2E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F7F8F4749E25DEB66716EA93CFA4B22850C2D5AA65")), StringDecoder.xorDecode(StringDecoder.hexToBytes("E3FAE4719F00CAA05B65CBE0D69EB32200D0F8B37E4B326B1C7F956F2A07A9DDF88AF64EBE04EE88")), StringDecoder.xorDecode(StringDecoder.hexToBytes("FBA3E30FBD25D5863D14FEEFD482AA273CA1A5B97B481C55302CBD4B2D17F4A9D3BAD30FBD2FDCA3")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D1A3EF03A777DCBF4F21E592F883B45A09E7A3B704452E7D2A20B0533836DCDFECBEEE5C9677F7AA")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F089B174A331AFB56A2FB6D1C6B4BC4024C1E7A2086824771242A64D0318D6F2FD96C1")), StringDecoder.xorDecode(StringDecoder.hexToBytes("FEBFE159B32FE19C5413B79698A2BB5324C7D2A9643F2168087FB451702ED5F7E3B5B6459D23A0FD")), StringDecoder.xorDecode(StringDecoder.hexToBytes("FCFEC358A238DF8D6310CDE4E4E4937904E3C68D7F431221004D91592D0CD0E3E18EF57BB8")), StringDecoder.xorDecode(StringDecoder.hexToBytes("E19ACF0EE57AF1A0483CB2CAF9B998400AC2C689514F056D1372CB2D3F67DACB8CADD2")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F3FCE64DE120DDA94B3EC193E68D9D772EC2D1EE7E4C18403458B52B232FE7FBE689")), StringDecoder.xorDecode(StringDecoder.hexToBytes("82BEFF0E9530D0FB3F39CEC0D283BE5B31CFF38154473A700452CE6D0F1DA3D6FCA9")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D19AD661A829CC964666E8F3C89CB3473CF3C1B1747C0F4A115DCE5E7832A3C08D9FE7598204")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D6A4D544A717FCB84B25E59199A0EE7624C5D6E34E792D5D5166B65D0F1AC5C3E6F9C34F8426AFB5")), StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA3C700E71BABF73B16E0ECE49CED660BC2DE8B6561275E5158BB2F2A1AF3D5F8A0EA")), StringDecoder.xorDecode(StringDecoder.hexToBytes("FA8BE1059433EEA53C63C5EDE7809C2958C1A79F0E5D017D2E468A2C251BF2F3CE80E661B115FCA05B32CFC7CDB1BA4611")), StringDecoder.xorDecode(StringDecoder.hexToBytes("FAA3ED65820FF3B95E20EDEBD3ADAA7C51F4D6A10C4D04542B6DAA4B7F6CD6D38CF6CC73BE03")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D988B150902FF5873B60FCD9C1BCBC4651F9D6997F372A7F3726B168190AEBFE87FBC65CB414EB9D")), StringDecoder.xorDecode(StringDecoder.hexToBytes("E3FEE367B008E8AB3A27F3C2F78D9A773BD8DDED44473B2D164C9755042DD5F5E5BCEE6E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C398E4739D03CCF83807E5FBE9E5B7782ADBCE8C653E255B577ECC790C30E1ABECA0C45B9508E9BD")), StringDecoder.xorDecode(StringDecoder.hexToBytes("87A5C36FBF25C8FD663CF2FBF3BF8B6821C4F7894E5B18595177B7241A0DD2CFDFFDB3")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F1ABD74FB40BF19E5439C1C4D89299691CC3FBA84B3A286F1267C5532A29D3EFE3A5ED6E9934D2BB")), StringDecoder.xorDecode(StringDecoder.hexToBytes("EE9AB47EEA0EA98B7902EBDAF4A5A95811FFDDE25D5F095C2F6094523F15F6A1C1A7E9068426EFA0")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D08BF56EB40AD1B53E03E0EDC6B89E5B26EED5835F7E0E5D1758BA532C32D4FFE6A2B060E205CEA8")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C1A6C158EA15F3B67C1EF7F79993EA242CEEF1E36F6D526C1355A5763E26D9AEC0A1F707")), StringDecoder.xorDecode(StringDecoder.hexToBytes("E383D746B631E8B66837B2EBEA92EC7F2AE7D1A36D7C5954567097")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D5F8FD05B877F1A9472FE4D2C298EB7C2DE7DCE24B76094C1043BA7A056EF6E0D29ECA")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F2A1C345952DC8AE3C1EB0EDCC858F6932FFF39008421E423270B0763E3CE5EC8DA5E24EBA2DAEAA")), StringDecoder.xorDecode(StringDecoder.hexToBytes("DCB9FD0EBD2BAD857738EFE8F0ED94573BDFF1A9757C12203E7985292A07E4AEC4AAEE7BB91ADB97")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F987F274B021AFFA6F07CEC7F3B29A2111D5FD9F"))};
    }

    public PrefStoreBase(@NonNull Context context, @NonNull String name, @NonNull String[] baseNames) {
        try {
            // Reuse the name whose marker file exists, otherwise pick a random one and move or create its marker
            String existingName = findExistingName(context, baseNames);
            // A non-empty result from findExistingName is taken as the stored name.
            if (!existingName.isEmpty()) {
                name = existingName;
            } else {
                // Every suffix and base-name pair becomes a candidate. For example, 2 base names
                // and the 30 suffixes give 60 names.
                LinkedList candidates = new LinkedList();
                for (String variant : prefixes) {
                    for (String baseName : baseNames) {
                        candidates.add(baseName + variant);
                    }
                }
                // mkdir reports failure only by returning false, which is ignored here. That
                // happens when the folder already exists or its parent is missing.
                new File(context.getFilesDir().getParent() + rootFolder).mkdir();
                // A fresh Random picks uniformly among the candidates. With an empty baseNames,
                // nextInt(0) throws and the catch keeps the passed name.
                String newName = (String) candidates.get(new Random().nextInt(candidates.size()));
                // A marker already under the passed name is moved to the new name. Otherwise a new
                // empty marker is created.
                if (markerExists(context, name)) {
                    renameMarker(context, name, newName);
                } else {
                    createMarkerFile(context, newName);
                }
                // Reached only when the marker step succeeded, because both helpers throw
                // IOException on failure.
                name = newName;
            }
        } catch (Exception ignored) {
        }
        // Mode 0 is Context.MODE_PRIVATE. The name is the found match, the new random name, or the
        // passed name after an exception.
        this.preferences = context.getSharedPreferences(name, 0);
    }

    /**
     * Suffixes form the outer loop, so suffix order wins over base-name order. With bases A and B,
     * B plus the first suffix is found before A plus the second.
     */
    public static String findExistingName(Context context, String[] baseNames) {
        for (String variant : prefixes) {
            for (String baseName : baseNames) {
                if (new File(context.getFilesDir().getParent() + rootFolder + baseName + variant + StringDecoder.xorDecode(StringDecoder.hexToBytes("9AB7E85B"))).exists()) {
                    return ErrorCodeMapper.concat(baseName, variant);
                }
            }
        }
        return StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    }

    /**
     * createNewFile returns false if the marker already exists, which becomes an IOException here.
     * It throws on its own when the folder is missing.
     */
    public static void createMarkerFile(Context context, String name) throws IOException {
        if (!new File(context.getFilesDir().getParent() + rootFolder + name + StringDecoder.xorDecode(StringDecoder.hexToBytes("9AB7E85B"))).createNewFile()) {
            throw new IOException(StringDecoder.xorDecode(StringDecoder.hexToBytes("E7A7E445B726B89F7C30E0C6D2B0B1720DE4B4B65D69027B467295702D7EF9F0DABBA554BD37F4AB6072F283C2B0FF721AF2F5AF596A4B7A1F349A75243BE2E0C7BBE05A")));
        }
    }

    /**
     * renameTo signals failure only by returning false, so that result is turned into an
     * IOException.
     */
    public static void renameMarker(Context context, String oldName, String newName) throws IOException {
        if (!new File(context.getFilesDir().getParent() + rootFolder + oldName + StringDecoder.xorDecode(StringDecoder.hexToBytes("9AB7E85B"))).renameTo(new File(context.getFilesDir().getParent() + rootFolder + newName + StringDecoder.xorDecode(StringDecoder.hexToBytes("9AB7E85B"))))) {
            throw new IOException(StringDecoder.xorDecode(StringDecoder.hexToBytes("FBADE342A121F9BB673AE883CDBCB86309E3FDB4522E0877137898726F2AB1EBD1A1E45AB762F7BD6732EFCDC1B9FF4509FBE7BE5F2E187007669978682EE3FCD2AAF752BC21FDBC")));
        }
    }

    /**
     * The path is built as folder, then name, then a fixed encoded ending, the same way as in the
     * other helpers.
     */
    public static boolean markerExists(Context context, String name) {
        return new File(context.getFilesDir().getParent() + rootFolder + name + StringDecoder.xorDecode(StringDecoder.hexToBytes("9AB7E85B"))).exists();
    }
}
