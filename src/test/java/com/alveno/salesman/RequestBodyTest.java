/*
 * Checks the envelope the request builder wraps bodies in: a JSON object whose only key, data,
 * holds RequestEncryptor output on one line that decrypts back to the fields passed in, while the
 * app-version body stays readable JSON. The last test fixes that decrypt accepts the encryptor's
 * output both with its line breaks and with them removed.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alveno.salesman.network.loading.RequestEncryptor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request bodies: {"data": one line of encrypted JSON}, except the plain app-version body. */
@RunWith(RobolectricTestRunner.class)
public class RequestBodyTest {

    @Test
    public void loginBodyIsOneEncryptedLine() throws Exception {
        // An empty code is kept as an empty string field, not dropped.
        JSONObject body = new JSONObject(RequestBuilder.getInstance().encodeLogin("13800138000", "", "abc123"));
        assertEquals(1, body.length());
        String data = body.getString("data");
        assertFalse(data.contains("\n"));
        JSONObject fields = new JSONObject(RequestEncryptor.decrypt(data));
        assertEquals("13800138000", fields.getString("phoneNo"));
        assertEquals("", fields.getString("code"));
        assertEquals("abc123", fields.getString("pwd"));
    }

    @Test
    public void guaranteePaywayBodyCarriesThePassword() throws Exception {
        String data = new JSONObject(RequestBuilder.getInstance().encodeGuaranteePayway("2200", 0, "abc123")).getString("data");
        assertEquals("abc123", new JSONObject(RequestEncryptor.decrypt(data)).getString("password"));
    }

    @Test
    public void appVersionBodyIsPlainJson() throws Exception {
        // platForm is 3 though it is not passed in; only versionCode and channel come from the
        // call.
        JSONObject body = new JSONObject(RequestBuilder.getInstance().encodeAppVersion(12, "web"));
        assertEquals(3, body.getInt("platForm"));
        assertEquals(12, body.getInt("versionCode"));
        assertEquals("web", body.getString("channel"));
    }

    @Test
    public void encryptionRoundTripsWithOrWithoutLineBreaks() {
        String text = "{\"nickName\":\"李明\",\"addressinfo\":\"杭州市西湖区文三路100号好又多便利店\",\"otherCategoryTagName\":\"零食\"}";
        String encrypted = RequestEncryptor.encrypt(text);
        // The encryptor's own output spans several lines, so the builders must remove the breaks
        // before wrapping, as loginBodyIsOneEncryptedLine checks.
        assertTrue(encrypted.trim().contains("\n"));
        assertEquals(text, RequestEncryptor.decrypt(encrypted));
        assertEquals(text, RequestEncryptor.decrypt(encrypted.replaceAll("[\r\n]", "")));
    }
}
