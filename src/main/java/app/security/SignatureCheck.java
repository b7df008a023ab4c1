/*
 * Checks the app's signing certificates against an allow-list of hashes from the policy.
 * onInitialize picks the PackageInfo signing API by release, hashes each certificate to Base64 and
 * compares the hashes with policy.paths. The outcome goes into the shared state and the check's
 * result record. On a mismatch, the computed hashes and the parsed X.509 certificates are
 * recorded. Lookup, hashing and parsing errors are stored as error entries and count as not
 * verified.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import com.aheaditec.talsec.security.h0_2;
import com.aheaditec.talsec.security.q2$a;

import app.security2.RandomHolder;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Random;

public final class SignatureCheck extends HookCheck {

    public static final int flags = 0;
    /**
     * Its paths list holds the allowed hashes. Every comparison is exact string equality, so
     * entries must use the same encoding as computeSha256Base64: standard Base64 with NO_WRAP.
     */
    public final ProviderInfo policy;
    public final tasks.ReportSink2 reporter;


    public SignatureCheck(final CheckContext checkContext, final CheckState eventSink, final tasks.TaskState callback, final ProviderInfo policy, final tasks.ReportSink2 reporter) {
        super(checkContext, eventSink, callback);
        this.policy = policy;
        this.reporter = reporter;
    }

    /**
     * Digests the encoded certificate bytes with the algorithm named by the decoded string and
     * returns Base64 without line breaks. An unavailable algorithm becomes h0_2 with code -8884.
     */
    public static String computeSha256Base64(final Signature signature) throws h0_2 {
        final byte[] sigBytes = signature.toByteArray();
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))).digest(sigBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new h0_2(-8884, StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e);
        }

        String sha256 = Base64.encodeToString(digest, Base64.NO_WRAP);

        // Overwrite the raw digest once it has been encoded
        if (digest != null) {
            // encodeToString has already built the result string, so filling the array with random
            // bytes afterwards leaves the returned value intact.
            RandomHolder.random.nextBytes(digest);
        } else {
            Random random = RandomHolder.random;
        }

        return sha256;
    }

    /**
     * Keeps input order, one hash per signature; the first hashing failure propagates and no
     * partial list is returned.
     */
    public static ArrayList<String> hashAll(final Signature[] signatures) throws h0_2 {
        final ArrayList<String> result = new ArrayList<>();
        for (Signature sig : signatures) {
            result.add(computeSha256Base64(sig));
        }
        return result;
    }

    @Override
    public final void onInitialize(final Context appContext) {
        // The task returns true when verified. The shared state under q2$a.h gets the inverse, and
        // it is also set to true when the package lookup fails.
        final TaskResult result = tasks.ManagedTask.run(() -> {
            try {
                boolean isVerified;
                // API 28 and newer use SigningInfo, which exposes rotation history; older releases
                // use the deprecated signatures array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isVerified = checkSigningInfo(appContext);
                } else {
                    isVerified = checkSignatures(appContext);
                }
                eventSink.setState(q2$a.h, !isVerified);
                return isVerified;
            } catch (PackageManager.NameNotFoundException e) {
                putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e.getMessage());
                eventSink.setState(q2$a.h, true);
                return false;
            }
        });

        // Marks step 16 in the runner's progress before the result is recorded; the next call's
        // return value is discarded.
        tasks.ManagedTask.mark(((tasks.TaskRunner) callback).progress, 16);
        ((tasks.DefaultCheckCodes) ((tasks.TaskRunner) callback).codes).signatureCheckCode();

        putResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), result);

        // Detection and failure are tested separately: the check code is stored on detection and
        // reported to the runner on failure.
        if (result.detected()) {
            putEntry(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), ((tasks.DefaultCheckCodes) ((tasks.TaskRunner) callback).codes).signatureCheckCode());
        }

        if (result.failed()) {
            ((tasks.TaskRunner) callback).report(((tasks.DefaultCheckCodes) ((tasks.TaskRunner) callback).codes).signatureCheckCode(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    /**
     * Records the computed hashes, then the certificates parsed from each signature. If any
     * certificate fails to parse, the rest are skipped and no certificate entry is written. Only
     * the exception message is stored, while the hash list stays recorded.
     */
    public final void reportMismatch(final Signature[] signatures, final ArrayList<String> list) {
        try {
            putList(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), list);

            final ArrayList<X509Certificate> certs = new ArrayList<>();
            for (Signature sig : signatures) {
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))).generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
                certs.add(cert);
            }

            putCertificates(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), certs);
        } catch (Exception e) {
            putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e.getMessage());
        }
    }

    /**
     * Every hash must appear in policy.paths. With hashes [A, B] and allowed [A], B has no match,
     * so the result is false. An empty list returns true, but the callers reject empty signer
     * arrays first.
     */
    public final boolean allHashesAllowed(final ArrayList<String> apkHashes) {
        for (String appHash : apkHashes) {
            boolean found = false;
            for (String policyHash : policy.paths) {
                if (appHash.equals(policyHash)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public final boolean checkSigningInfo(final Context appContext) throws PackageManager.NameNotFoundException {
        final String pName = appContext.getPackageName();
        final PackageInfo pi = appContext.getPackageManager().getPackageInfo(pName, PackageManager.GET_SIGNING_CERTIFICATES);
        final SigningInfo signingInfo = pi.signingInfo;
        // When there are multiple signers, SigningInfo keeps no rotation history, so every current
        // signer must be allowed. With a single signer the whole history is searched, and one
        // allowed entry is enough.
        if (signingInfo.hasMultipleSigners()) {
            Signature[] apkSigners = signingInfo.getApkContentsSigners();
            if (apkSigners == null || apkSigners.length == 0) {
                putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                return false;
            }
            try {
                ArrayList<String> apkHashes = hashAll(apkSigners);
                if (!allHashesAllowed(apkHashes)) {
                    reportMismatch(apkSigners, apkHashes);
                    return false;
                }
                return true;
            } catch (h0_2 e) {
                putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e.getMessage());
                return false;
            }
        } else {
            Signature[] pastSigners = signingInfo.getSigningCertificateHistory();
            if (pastSigners == null || pastSigners.length == 0) {
                putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                return false;
            }
            try {
                ArrayList<String> apkHashes = hashAll(pastSigners);
                // A single allowed certificate anywhere in the signing history is enough
                boolean found = false;
                // Example: hashes [X, Y] with policy [Y]; X matches nothing, Y matches on the
                // second pass, and the outer loop stops with found true.
                for (String appHash : apkHashes) {
                    for (String policyHash : policy.paths) {
                        if (appHash.equals(policyHash)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) break;
                }
                if (!found) {
                    reportMismatch(pastSigners, apkHashes);
                    return false;
                }
                return true;
            } catch (h0_2 e) {
                putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e.getMessage());
                return false;
            }
        }
    }

    /**
     * Applies the same every-hash-must-match rule as the multiple-signer path, using the
     * pre-API-28 signatures field; a null or empty array counts as unverified.
     */
    public final boolean checkSignatures(final Context appContext) throws PackageManager.NameNotFoundException {
        final String pName = appContext.getPackageName();
        @SuppressWarnings("deprecation")
        final PackageInfo pi = appContext.getPackageManager().getPackageInfo(pName, PackageManager.GET_SIGNATURES);
        final Signature[] signatures = pi.signatures;
        if (signatures == null || signatures.length == 0) {
            putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            return false;
        }
        try {
            ArrayList<String> apkHashes = hashAll(signatures);
            if (!allHashesAllowed(apkHashes)) {
                reportMismatch(signatures, apkHashes);
                return false;
            }
            return true;
        } catch (h0_2 e) {
            putError(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e.getMessage());
            return false;
        }
    }
}
