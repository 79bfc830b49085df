/*
 * Callbacks for an asynchronous HTTP call: o() runs on failure and prints the stack trace, e()
 * runs with a response, checks its status code, then closes it. Neither method reads or writes the
 * static fields.
 */
package app.radio;

import java.io.IOException;

public final class HttpResponseHandler implements q6.d_2 {

    public static int counter;
    public static String primaryText = "";
    public static String secondaryText = "";
    public static String tertiaryText = "";
    public static String extraText = "";
    public static boolean flag;

    @Override
    public void o(u6.g call, IOException iOException) {
        iOException.printStackTrace();
        n5.d_2 logger = G6.a_2.a;
        iOException.getMessage();
        Object[] args = new Object[0];
        logger.getClass();
        n5.d_2.P(args);
    }

    @Override
    public void e(u6.g call, q6.t_2 response) throws IOException {
        try {
            int code = response.G;
            // Codes 200 through 299 pass silently; e.g. 204 passes, while 301 or 404 take the
            // logging branch.
            if (!(200 <= code && code < 300)) {
                n5.d_2 logger = G6.a_2.a;
                response.toString();
                Object[] args = new Object[0];
                logger.getClass();
                n5.d_2.P(args);
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                C1.i_2.h(response, e);
            }
        }
        response.close();
    }
}
