/*
 * Produces Base64 PKCS#10 certificate requests and RSA signatures from keys held in the Android
 * KeyStore. getOrCreateKeyPair supplies a key pair. buildCsr signs a request with that pair,
 * taking its subject from SubjectDetails and its attributes and extensions from Base64-encoded
 * DER. signData hashes decoded input through hashData and applies the private key.
 * getOrCreateKeyPair and signData switch the process-wide locale to English while they run and
 * restore it in finally.
 */
package app.keys;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CertificateHelper {
    private Context context;

    public CertificateHelper(Context context) {
        this.context = context;
    }

    /**
     * Decodes the Base64 data and hashes it with the given algorithm.
     *
     * @return hash-value, or null for an unknown algorithm
     */
    private byte[] hashData(String data, String hmacAlgorithm) throws NoSuchAlgorithmException {
        // The input must be Base64 text, and the decoded bytes are hashed, not the string.
        byte[] dataToHash = BinaryUtils.decodeBase64Str(data);
        byte[] SHA1OID = {};
        byte[] SHA256OID = {};
        byte[] SHA384OID = {};
        byte[] SHA512OID = {};

        // Matching is case-sensitive on exact names, so "SHA-256" falls to default. The result is
        // the prefix followed by the digest: SHA1 adds 20 digest bytes, SHA256 adds 32, SHA384
        // adds 48 and SHA512 adds 64.
        switch (hmacAlgorithm) {
            case "SHA1":
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(dataToHash, 0, dataToHash.length);
                return BinaryUtils.concat(SHA1OID, sha1.digest());

            case "SHA256":
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                sha256.update(dataToHash, 0, dataToHash.length);
                return BinaryUtils.concat(SHA256OID, sha256.digest());

            case "SHA384":
                MessageDigest sha384 = MessageDigest.getInstance("SHA-384");
                sha384.update(dataToHash, 0, dataToHash.length);
                return BinaryUtils.concat(SHA384OID, sha384.digest());

            case "SHA512":
                MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
                sha512.update(dataToHash, 0, dataToHash.length);
                return BinaryUtils.concat(SHA512OID, sha512.digest());

            default:
                return null;
        }

    }

    /**
     * This changes both the JVM default locale and the context's resource configuration, so every
     * thread and component that shares them sees the change.
     */
    private void applyLocale(Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The common name joins both common-name parts and madadNumber with single spaces, so parts A
     * and B with number 7 give "A B 7". Country and organization are fixed values.
     */
    public String buildCsr(KeyPair kp, SubjectDetails details, String madadNumber) {
        try {
            // build X500 name from details
            X500NameStyle style = BCStyle.INSTANCE;

            X500Name x500Name = new X500NameBuilder(style)
                    .addRDN(SubjectOids.countryName, "IR")
                    .addRDN(SubjectOids.organizationName, "unaffiliated")
                    .addRDN(SubjectOids.commonName, details.getCommonNameFirstPart() + " " + details.getCommonNameSecondPart() + " " + madadNumber)
                    .addRDN(SubjectOids.serialNumber, details.getSerialNumber())
                    .addRDN(SubjectOids.surname, details.getSurname())
                    .addRDN(SubjectOids.givenName, details.getGivenName())
                    .addRDN(SubjectOids.stateOrProvinceName, details.getStateOrProvince())
                    .addRDN(SubjectOids.localityName, details.getLocality())
                    .build();

            // signer
            ContentSigner signer = new JcaContentSignerBuilder("")
                    .build(kp.getPrivate());

            // read and discarded
            ASN1InputStream TBSCertificateASN11InStream = new ASN1InputStream(BinaryUtils.decodeBase64(""));
            // readObject still parses the data, so malformed input throws here and the method
            // returns an empty string.
            TBSCertificateASN11InStream.readObject();
            TBSCertificateASN11InStream.close();

            // CSR
            PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(x500Name, kp.getPublic());

            // OSVersion
            ASN1InputStream p10AttributeOSVersionInStream = new ASN1InputStream(BinaryUtils.decodeBase64(""));
            // Each attribute value is parsed as one ASN.1 object from Base64 DER and attached
            // under its request OID.
            ASN1Primitive p10AttributeOSVersionDerStr = p10AttributeOSVersionInStream.readObject();
            p10Builder.addAttribute(SubjectOids.osVersion, p10AttributeOSVersionDerStr);
            p10AttributeOSVersionInStream.close();

            //  RequestClientInfo
            ASN1InputStream p10AttributeRequestInfoInStream = new ASN1InputStream(BinaryUtils.decodeBase64(""));
            ASN1Primitive p10AttributeRequestInfo = p10AttributeRequestInfoInStream.readObject();
            p10Builder.addAttribute(SubjectOids.requestClientInfo, p10AttributeRequestInfo);
            p10AttributeRequestInfoInStream.close();

            // Certificate provider
            ASN1InputStream p10AttributeCertProviderInStream = new ASN1InputStream(BinaryUtils.decodeBase64(""));
            ASN1Primitive p10AttributeCertProviderStr = p10AttributeCertProviderInStream.readObject();
            p10Builder.addAttribute(SubjectOids.enrollmentCspProvider, p10AttributeCertProviderStr);
            p10AttributeCertProviderInStream.close();

            // Key usage and Client Authentication
            ExtensionsGenerator extensionsGenerator = new ExtensionsGenerator();

            // keyUsage
            ASN1InputStream p10KeyUsageInStream = new ASN1InputStream(BinaryUtils.decodeBase64(""));
            ASN1Primitive p10KeyUsage = p10KeyUsageInStream.readObject();
            // The key usage extension is marked critical.
            extensionsGenerator.addExtension(Extension.keyUsage, true, p10KeyUsage);
            p10KeyUsageInStream.close();

            //  ClientAuthentication
            ASN1ObjectIdentifier oidMicrosoftKeyPurpose = new ASN1ObjectIdentifier("1.3.6.1.4.1.311.10.3.12");
            ExtendedKeyUsage p10ExKeyUsage = new ExtendedKeyUsage(
                    new KeyPurposeId[]{KeyPurposeId.getInstance(oidMicrosoftKeyPurpose), KeyPurposeId.id_kp_clientAuth});
            extensionsGenerator.addExtension(Extension.extendedKeyUsage, true, p10ExKeyUsage);

            // generate() captures only the extensions added so far, so this line must follow both
            // addExtension calls. Both extensions go into a single extensionRequest attribute.
            p10Builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extensionsGenerator.generate());

            // Base64 encoded request without line breaks
            String p10Data = BinaryUtils.encodeBase64(p10Builder.build(signer).getEncoded())
                    .replace("\n", "")
                    .replace("\r", "");

            return p10Data;

        } catch (Exception e) {
            // Every failure becomes an empty string, so callers must test for that value rather
            // than catch an exception.
            return "";
        }
    }

    /**
     * Retrieve or create KeyPair from KeyStore
     *
     * @return the key pair, or null if it could not be read or created
     */
    public KeyPair getOrCreateKeyPair(String alias) {
        // result stays null unless a matching PrivateKeyEntry is read.
        KeyPair result = null;

        // Temporarily set locale
        Locale locale = Locale.getDefault();
        try {
            applyLocale(Locale.ENGLISH);


            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, with no stream, before it can be queried.
            ks.load(null);

            Enumeration<String> aliases = ks.aliases();
            boolean entryFound = false;

            while (aliases.hasMoreElements()) {
                Log.wtf("PKI", "Aliases has elements");
                String aliasName = aliases.nextElement();
                Log.wtf("PKI", "Alias: " + aliasName);
                if (aliasName.equals(alias)) {
                    Log.wtf("PKI", "Aliases are matched");
                    KeyStore.Entry entry = ks.getEntry(alias, null);
                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                        PrivateKey sk = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                        // The entry holds the private key and its certificate chain, so the public
                        // key comes from the certificate.
                        PublicKey pk = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                        entryFound = true;
                        result = new KeyPair(pk, sk);
                        Log.e ("DigitalSignedPublicKey_0", new String(Base64.encode(pk.getEncoded(), Base64.DEFAULT)));
                        break;
                    } else {
                        // private key not found for aliasName; no new key is created
                        Log.w("PKI", "Not an instance of a PrivateKeyEntry");
                        // Setting the flag here blocks key generation, so an alias held by some
                        // other entry type is left untouched and the method returns null.
                        entryFound = true;
                    }
                }
            }
            // A 2048-bit RSA pair is generated inside the AndroidKeyStore with a self-signed
            // certificate named CN=alias, serial 1337, valid from now to the same moment one year
            // later. The new pair is returned directly, and finally still restores the locale.
            if (!entryFound) {
                Log.wtf("PKI", "Creating new master key");
                /*
                 * Create new key if needed.
                 */
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);

                KeyPairGeneratorSpec spec2 = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setKeySize(2048)
                        .setSubject(new X500Principal("CN=" + alias))
                        .setSerialNumber(BigInteger.valueOf(1337))
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

                kpg.initialize(spec2);

                KeyPair kp = kpg.generateKeyPair();

                return kp;
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, and control falls through to return result.
            Log.wtf("PKI", e.toString());
        } finally {
            applyLocale(locale);
        }
        return result;
    }

    /**
     * The Base64 hash argument is decoded and hashed again with hashAlgorithm. The prefixed digest
     * is then processed with the private key, so a 2048-bit key yields 256 bytes, or 344 Base64
     * characters.
     */
    public String signData(String hash, PrivateKey key, String hashAlgorithm) {
        byte[] encodedBytes;
        Locale locale = Locale.getDefault();

        try {
            applyLocale(Locale.ENGLISH);

            // For an unknown algorithm hashData returns null. The length access below then throws
            // NullPointerException, which reaches the caller through sneakyThrow.
            byte[] hashedValue = hashData(hash, hashAlgorithm);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Encrypt mode with a private key performs the RSA private-key operation. The input
            // must fit the modulus minus PKCS#1 padding, which is at most 245 bytes for a 2048-bit
            // key.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encodedBytes = cipher.doFinal(hashedValue, 0, hashedValue.length);
        } catch (Throwable t) {
            // Checked exceptions propagate as their original type rather than wrapped, although
            // none are declared.
            throw sneakyThrow(t);
        } finally {
            applyLocale(locale);
        }

        return BinaryUtils.encodeBase64Str(encodedBytes);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown. The method never returns; its return type only allows
        // callers to write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
