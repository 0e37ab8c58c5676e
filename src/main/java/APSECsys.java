import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Login encoding of the wire protocol: the SHA-256 digest of the text, in hex. */
class APSECsys {
    public String KodowanieText(String tekst) throws Exception {
        StringBuilder kod=new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(tekst.getBytes(StandardCharsets.UTF_8))) {
            kod.append(String.format("%02x",b));
        }
        return kod.toString();
    }
}
