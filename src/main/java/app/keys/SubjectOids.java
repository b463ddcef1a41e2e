package app.keys;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * A tool set pertain to the subject field of the CSR.
 */
public abstract class SubjectOids extends X509Name {

    /**
     * Country name (2.5.4.6, 'C')
     */
    public static final ASN1ObjectIdentifier countryName = new ASN1ObjectIdentifier("2.5.4.6");

    /**
     * Organization name (2.5.4.10, 'O')
     */
    public static final ASN1ObjectIdentifier organizationName = new ASN1ObjectIdentifier("2.5.4.10");

    /**
     * Common name (2.5.4.3, 'CN')
     */
    public static final ASN1ObjectIdentifier commonName = new ASN1ObjectIdentifier("2.5.4.3");

    /**
     * Serial number (2.5.4.5, 'SERIALNUMBER')
     */
    public static final ASN1ObjectIdentifier serialNumber = new ASN1ObjectIdentifier("2.5.4.5");

    /**
     * Sur Name
     */
    public static final ASN1ObjectIdentifier surname = new ASN1ObjectIdentifier("2.5.4.4");

    /**
     * givenname
     */
    public static final ASN1ObjectIdentifier givenName = new ASN1ObjectIdentifier("2.5.4.42");

    /**
     * State or province name (2.5.4.8, 'ST')
     */
    public static final ASN1ObjectIdentifier stateOrProvinceName = new ASN1ObjectIdentifier("2.5.4.8");

    /**
     * Locality name (2.5.4.7)
     */
    public static final ASN1ObjectIdentifier localityName = new ASN1ObjectIdentifier("2.5.4.7");

    /**
     * Enrollment CSP provider request attribute, 1.3.6.1.4.1.311.13.2.2
     * (szOID_ENROLLMENT_CSP_PROVIDER).
     */
    public static final ASN1ObjectIdentifier enrollmentCspProvider = new ASN1ObjectIdentifier("1.3.6.1.4.1.311.13.2.2");

    /**
     * 1.3.6.1.4.1.311.13.2.3. Operating System name & Version Number as string
     */
    public static final ASN1ObjectIdentifier osVersion = new ASN1ObjectIdentifier("1.3.6.1.4.1.311.13.2.3");

    /**
     * 1.3.6.1.4.1.311.21.20. Request client info attribute.
     */
    public static final ASN1ObjectIdentifier requestClientInfo = new ASN1ObjectIdentifier("1.3.6.1.4.1.311.21.20");
}
