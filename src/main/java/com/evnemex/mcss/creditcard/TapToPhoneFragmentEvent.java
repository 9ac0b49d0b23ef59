package com.evnemex.mcss.creditcard;

/**
 * Callbacks the Tap to Phone fragment implements so the card-tap flow can drive its timer,
 * vibration, messages, loading icon, transaction steps and dialogs.
 */
public interface TapToPhoneFragmentEvent {
    //Start Tap to Phone Process
    public void doTapToPhoneProcess();

    //Timer of tapToPhone Fragment
    public void startTimer();
    public void stopTimer();

    //running vibration
    public void runVibrate();

    //Set the title and message text of TapToPhone Fragment
    public void setTapToPhoneMessage(String title, String msg);

    //Show/Dismiss LoadingIconView
    public void showLoadingIcon();
    public void dismissLoadingIcon();

    //Start the sale/refund/cancel process after tap card
    public void doSaleProcess();
    public void doRefundProcess();
    public void doCancelProcess();

    //Error handling
    public void doErrorDialog(String message);
    public void doMainPageDialog(String message);

    //Set whether a transaction is running
    public void setTxnRunning(boolean isRunning);

}
