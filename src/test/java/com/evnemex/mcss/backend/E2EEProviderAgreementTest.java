package com.evnemex.mcss.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import casa.spruce.e2eeprovider.E2EEProvider;

import org.junit.Test;

/** E2EEProvider's key agreement, encryption and signing, as the backend replacement's Member/E2EInit side reads them. */
public class E2EEProviderAgreementTest {
    @Test
    public void keyAgreementEncryptionAndSigningAgreeWithTheServer() throws Exception {
        E2EEProvider client = new E2EEProvider();
        client.genKeyPair();
        E2ee server = new E2ee(client.getPublicKey());
        client.makeSharedSecretTypeD(server.publicKeyHex);

        String id = client.encryptMessageTypeD("merchant-01");
        assertEquals("merchant-01", server.open(id, client.signMessageTypeD(id), true));
        String pwd = client.encryptMessage("s3cret pass");
        assertEquals("s3cret pass", server.open(pwd, client.signMessage(pwd), false));
        // a MAC of the other key set is refused
        assertNull(server.open(pwd, client.signMessageTypeD(pwd), false));
        assertEquals("s3cret pass", client.decryptMessage(pwd));
    }
}
