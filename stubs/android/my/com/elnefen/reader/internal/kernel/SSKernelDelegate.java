/*
 * Stand-in for the secure (TEE) contactless kernel that GenericKernel hands a selected card to: a
 * whole EMV kernel on a secure device, not rebuilt. It keeps its init data and answers every
 * transaction with 7006 (card data not processed) and no results.
 */
package my.com.elnefen.reader.internal.kernel;

import android.content.Context;

public class SSKernelDelegate implements IKernelDelegate {
    private byte[] initData;

    public void init(Context context, byte[] initData) {
        this.initData = initData;
    }

    @Override
    public int start(Context context, String amount, int transactionType, byte[] aid, byte[] fci,
                     boolean con, boolean cvmPinBypassState, Callback callback) {
        return 7006;
    }

    @Override
    public Integer cvmType() {
        return null;
    }

    @Override
    public byte[] onlineData() {
        return null;
    }

    @Override
    public byte[] onlineResponseData() {
        return null;
    }

    @Override
    public Integer transactionResult() {
        return null;
    }

    @Override
    public void release(Context context) {
        initData = null;
    }
}
