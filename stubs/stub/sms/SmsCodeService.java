// Stand-in for the SMS verification-code service (not served by any registry): makes 4-digit
// codes and "delivers" them to the user through the log.
package stub.sms;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Issues a random 4-digit code per phone. The code reaches the user as an SMS would, here as a log
 * line with tag "SMS". A code can be checked successfully once; a newer code replaces an older one.
 */
public final class SmsCodeService {

    public static final String TAG = "SMS";

    private static SmsCodeService instance;

    public static synchronized SmsCodeService getInstance() {
        if (instance == null)
            instance = new SmsCodeService();
        return instance;
    }

    private final SecureRandom random = new SecureRandom();
    /** phone -> last code sent and not yet used. */
    private final Map<String, String> codes = new HashMap<String, String>();

    private SmsCodeService() {
    }

    /**
     * Makes a new code for the phone and sends it.
     *
     * @param phone receiving phone number
     */
    public synchronized void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        Log.i(TAG, "To " + phone + ": your verification code is " + code);
    }

    /**
     * @return true when code is the last one sent to phone and was not used before; the code is
     *         used up by a successful check
     */
    public synchronized boolean checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }
}
