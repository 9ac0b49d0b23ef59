package my.com.elnefen.reader.internal.kernel;

import android.content.Context;

public interface IKernelDelegate {
    int start(Context context, String amount, int transactionType, byte[] aid, byte[] fci,
              boolean con, boolean cvmPinBypassState, Callback callback);

    Integer cvmType();

    byte[] onlineData();

    byte[] onlineResponseData();

    Integer transactionResult();

    void release(Context context);
}
