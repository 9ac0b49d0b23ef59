package my.com.elnefen.reader.internal.kernel;

import android.content.Context;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import my.com.elnefen.reader.ILogger;
import my.com.elnefen.reader.TEEReaderEngine;
import my.com.elnefen.reader.internal.kernelconfig.KernelConfigStrings;

/**
 * Kernel that selects a payment application and hands the transaction over
 * to a delegate.
 */
@Deprecated
public class GenericKernel extends Kernel {

    private static final byte[] emptyAid = {};
    /**
     * Logging tag.
     */
    private static String logTag;

    static {
        try {
            int key = AIDInfoStrings.regionMatches();
            logTag = AIDInfoStrings.regionMatches(key * 2 % key != 0
                    ? KernelConfigStrings.getChars(124, "") : "", 218);
        } catch (KernelException e) {}
    }

    /**
     * Delegate instance used for operations with card and the AIDs.
     */
    private IKernelDelegate delegate;

    /**
     * Kernel initialization data, passed on to the delegate.
     */
    private byte[] initData;

    /**
     * The CVM type reported by the delegate.
     */
    private Integer cvmType;

    /**
     * Data to be sent in an online transaction request.
     */
    private byte[] onlineData;

    /**
     * Data in response to an online transaction.
     */
    private byte[] onlineResponseData;

    /**
     * The transaction result reported by the delegate.
     */
    private Integer transactionResult;

    private GenericKernel() {}

    /**
     * Selects the payment application and runs the transaction through the
     * delegate.
     * @param context A Context instance.
     * @param amount The transaction amount.
     * @param con Passed on to the delegate.
     * @param cvmPinBypassState Passed on to the delegate.
     * @param cvmCallback The Callback used to exchange APDUs with the card.
     * @return The delegate's result, or 7006 if no application could be
     * selected.
     * @throws IOException If exchanging an APDU with the card fails.
     */
    private int runTransaction(Context context, String amount, boolean con,
                               boolean cvmPinBypassState, Callback cvmCallback)
            throws IOException {
        ILogger l;
        String tag = null;
        String message;
        int key = 1;
        byte[] resp = cvmCallback.exchangeAPDU(select(payPassAID_2));
        if (sw9000(resp)) {
            resp = dropLast2(resp);
            List<AIDInfo> aidInfos = null;
            if (Integer.parseInt("") == 0) {
                aidInfos = aidInfoList(resp, payPassAID_2);
            }
            boolean hasPayPass = false;
            byte[] choosenAID = null;
            for (AIDInfo aidInfo : aidInfos) {
                if (Arrays.equals(aidInfo.getAid(), emptyAid)) {
                    choosenAID = aidInfo.getAid();
                    hasPayPass = true;
                    break;
                }
            }
            if (hasPayPass) {
                resp = cvmCallback.exchangeAPDU(select(choosenAID));
                if (sw9000(resp)) {
                    IKernelDelegate created = null;
                    if (Integer.parseInt("") == 0) {
                        created = createDelegate(context, choosenAID, cvmCallback);
                    }
                    delegate = created;
                    int r = 1;
                    if (Integer.parseInt("") == 0) {
                        r = created.start(context, amount, 0, choosenAID,
                                resp, con, cvmPinBypassState, cvmCallback);
                    }
                    l = TEEReaderEngine.getInstance().getLogger();
                    StringBuilder builder = null;
                    if (Integer.parseInt("") == 0) {
                        tag = logTag;
                        builder = new StringBuilder();
                    }
                    key = AIDInfoStrings.regionMatches();
                    String part = key * 5 % key == 0
                            ? "" : AIDInfoStrings.regionMatches("", 10);
                    if (Integer.parseInt("") == 0) {
                        part = AIDInfoStrings.regionMatches(part, 3);
                    }
                    builder.append(part);
                    builder.append(r);
                    GenericKernel kernel = null;
                    if (Integer.parseInt("") == 0) {
                        l.i(tag, builder.toString());
                        kernel = this;
                    }
                    kernel.captureDelegateResults();
                    release(context);
                    return r;
                } else {
                    l = TEEReaderEngine.getInstance().getLogger();
                    if (Integer.parseInt("") == 0) {
                        tag = logTag;
                        key = AIDInfoStrings.regionMatches();
                    }
                    message = key * 5 % key == 0
                            ? "" : AIDInfoStrings.regionMatches("", 93);
                    if (Integer.parseInt("") == 0) {
                        message = AIDInfoStrings.regionMatches(message, 11);
                    }
                }
            } else {
                l = TEEReaderEngine.getInstance().getLogger();
                if (Integer.parseInt("") == 0) {
                    tag = logTag;
                    key = AIDInfoStrings.regionMatches();
                }
                message = key * 4 % key != 0
                        ? AIDInfoStrings.regionMatches("", 50) : "";
                if (Integer.parseInt("") == 0) {
                    message = AIDInfoStrings.regionMatches(message, 168);
                }
            }
        } else {
            l = TEEReaderEngine.getInstance().getLogger();
            if (Integer.parseInt("") == 0) {
                tag = logTag;
                key = AIDInfoStrings.regionMatches();
            }
            message = key * 3 % key == 0
                    ? "" : AIDInfoStrings.regionMatches("", 77);
            if (Integer.parseInt("") == 0) {
                message = AIDInfoStrings.regionMatches(message, 5);
            }
        }
        l.i(tag, message);
        cvmCallback.updateUI(2);
        return 7006;
    }

    /**
     * Creates and initializes the delegate used in this Kernel.
     * @param context A Context instance.
     * @param aid The chosen AID for this transaction.
     * @param callback The Callback instance to be used to exchange APDUs
     * with the card.
     * @return An SSKernelDelegate, or null if its creation fails.
     */
    private IKernelDelegate createDelegate(Context context, byte[] aid,
                                           Callback callback) {
        try {
            SSKernelDelegate d = new SSKernelDelegate();
            d.init(context, initData);
            return d;
        } catch (KernelException e) {
            return null;
        }
    }

    /**
     * Captures the relevant results from the Kernel's Delegate interface.
     */
    private void captureDelegateResults() {
        if (delegate == null)
            return;

        Integer cvm = delegate.cvmType();
        byte[] data = null;
        if (Integer.parseInt("") == 0) {
            cvmType = cvm;
            data = delegate.onlineData();
        }
        onlineData = data;
        onlineResponseData = delegate.onlineResponseData();
        transactionResult = delegate.transactionResult();
    }

    /**
     * Creates a new instance of GenericKernel.
     * @return A GenericKernel object if there are no errors, or else null.
     */
    public static GenericKernel create() {
        try {
            return new GenericKernel();
        } catch (KernelException e) {
            return null;
        }
    }

    @Override
    public Integer getCvmType() {
        return cvmType;
    }

    @Override
    public byte[] getOnlineData() {
        return onlineData;
    }

    @Override
    public byte[] getOnlineResponseData() {
        return onlineResponseData;
    }

    @Override
    public Integer getTransactionResult() {
        return transactionResult;
    }

    /**
     * Stores the initialization data that is passed on to the delegate.
     * @param context A Context instance.
     * @param initBuffer The initialization data of the kernel.
     */
    @Override
    public void init(Context context, byte[] initBuffer) {
        try {
            initData = initBuffer;
        } catch (KernelException e) {}
    }

    @Override
    public int preProcessing(Context context, String amount, int transactionType,
                             byte[] uidFCI, Callback cvmCallback) {
        Objects.requireNonNull(cvmCallback);
        return 0;
    }

    /**
     * Release resources.
     * @param context A Context instance.
     */
    @Override
    public void release(Context context) {
        if (delegate != null) {
            delegate.release(context);
            captureDelegateResults();
        }

        delegate = null;
    }

    /**
     * Has no effect in this kernel.
     * @param optedFor Ignored.
     */
    @Override
    public void setDebitOptIn(boolean optedFor) {
    }

    /**
     * Starts the kernel based on the transaction details provided.
     * @param context A Context instance.
     * @param amount The transaction amount.
     * @param transactionType Not used by this kernel.
     * @param con Passed on to the delegate.
     * @param cvmPinBypassState Passed on to the delegate.
     * @param cvmCallback The Callback used to exchange APDUs with the card.
     * @return The transaction result, 7056 on an I/O error, or 7006 when the
     * card's data cannot be processed.
     */
    @Override
    public int start(Context context, String amount, int transactionType,
                     boolean con, boolean cvmPinBypassState, Callback cvmCallback) {
        Objects.requireNonNull(cvmCallback);

        try {
            return runTransaction(context, amount, con, cvmPinBypassState,
                    cvmCallback);
        } catch (IOException e) {
            return 7056;
        } catch (IndexOutOfBoundsException | IllegalArgumentException |
                BufferUnderflowException e) {
            return 7006;
        }
    }
}
