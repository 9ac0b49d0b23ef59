/*
 * Read-only settings for hosts, certificate pinning values, a key-loading CA certificate, a strict
 * HTTP flag and connect and read timeouts.
 */
package my.com.elnefen.common;

public interface CommonProperties {

    String getHost();
    String getKeyLoadingHost();
    String getCertificatePinning();
    String getKeyLoadingHostCertPinning();
    Boolean getStrictHttp();
    long getConnectTimeout();
    long getReadTimeout();
    String getKeyLoadingCACert();
}
