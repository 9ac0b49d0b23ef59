/*
 * Shows the outcome of a tap-to-phone card payment and lets the user act on it. On each start it
 * reads the shared transaction log from the App instance and the result flag and message from the
 * fragment arguments. It then shows a brand animation (the Visa logo view, or a bundled video for
 * Mastercard, JCB and Discover) or a plain success or failure icon, renders the receipt URL as a
 * QR code and fills the amount list. The QR and mail icons open dialogs, and an entered email is
 * sent through TapToPhoneCallApi, which reports back through success and failure. Tapping the
 * result icon or the video leaves the page.
 */
package com.evnemex.mcss.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.evnemex.mcss.App;
import com.evnemex.mcss.GlideApp;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.adapter.AmountListAdapter;
import com.evnemex.mcss.creditcard.TapToPhoneCallApi;
import com.evnemex.mcss.creditcard.TapToPhoneGetSimpleEvent;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.customdialog.SendEmailDialog;
import com.evnemex.mcss.customdialog.ShowQrcodeDialog;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentTapToPhoneResultBinding;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.TapToPhoneUtils;
import com.evnemex.mcss.utils.Utility;
import com.visa.CheckmarkMode;
import com.visa.CheckmarkTextOption;

public class TapToPhoneResultFragment extends BaseFragment<FragmentTapToPhoneResultBinding> implements TapToPhoneGetSimpleEvent {
    /**
     * Set only once a successful result has been drawn without throwing; runMainPage reads it to
     * choose between notifySuccess and notifyFail when crossUtils.isFromCross is true.
     */
    private boolean isCrossSuccess = false;

    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tap_to_phone_result;
    }

    @Override
    protected void init() {
        // The host must be a TransactionActivity, or this cast throws; its toolbar binding is
        // separate from this fragment's own mBinding, which is why the listeners below say
        // this.mBinding.
        ActivityTransactionBinding mBinding = ((TransactionActivity) getActivity()).mBinding;
        mBinding.toolbarTransaction.tvTitle.setText(getString(R.string.collect_amount));
        mBinding.toolbarTransaction.btnLeftLayout.setVisibility(View.GONE);
        mBinding.toolbarTransaction.btnRightLayout.setVisibility(View.GONE);

        // The QR thumbnail opens the larger QR dialog, the mail icon opens the email dialog, and
        // the result icon leaves the page.
        this.mBinding.ivShowQrcode.setOnClickListener(v -> {
            runQrCodeDialog();
        });

        this.mBinding.ivSendMail.setOnClickListener(v -> {
            runEmailDialog();
        });

        this.mBinding.ivIconResult.setOnClickListener(v -> {
            runMainPage();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment redraws the result and restarts any
        // brand animation.
        showTxnResult();
    }

    private void showTxnResult() {
        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        // Both values come from the fragment arguments; a missing TAP_TO_PHONE_RESULT reads as
        // false and shows the failure layout.
        String resultMsg = getArguments().getString("RESULT_MSG");
        boolean tapToPhoneResult = getArguments().getBoolean("TAP_TO_PHONE_RESULT");
        if (tapToPhoneResult) {
            try {
                String cardType = txLog.getCardType();
                // Two-step mapping: card type string to index, then index to layout; for example
                // "JCB" gives 2 and the JCB clip, while any unlisted brand stays -1 and gets the
                // static success icon. A null card type makes the string switch throw, which the
                // catch below absorbs.
                int index = -1;
                switch (cardType) {
                    case "VISA":
                        index = 0;
                        break;
                    case "MASTERCARD":
                        index = 1;
                        break;
                    case "JCB":
                        index = 2;
                        break;
                    case "DISCOVER":
                        index = 3;
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        // Visa uses the logo view instead of the video area; the result icon stays
                        // hidden until the logo animation's end callback shows it.
                        mBinding.rlVideoView.setVisibility(View.GONE);
                        mBinding.ivIconResult.setVisibility(View.GONE);
                        mBinding.llVisa.setVisibility(View.VISIBLE);
                        mBinding.visaLogo.setVisibility(View.VISIBLE);
                        runVisaAnimation();
                        break;
                    case 1:
                        mBinding.ivIconResult.setVisibility(View.GONE);
                        // The background image covers the video area until the first frame
                        // renders, when the info listener in the animation method hides it.
                        mBinding.rlVideoView.setVisibility(View.VISIBLE);
                        mBinding.ivVideoViewBg.setVisibility(View.VISIBLE);
                        runMastercardAnimation();
                        break;
                    case 2:
                        mBinding.ivIconResult.setVisibility(View.GONE);
                        mBinding.rlVideoView.setVisibility(View.VISIBLE);
                        mBinding.ivVideoViewBg.setVisibility(View.VISIBLE);
                        runJcbAnimation();
                        break;
                    case 3:
                        mBinding.ivIconResult.setVisibility(View.GONE);
                        mBinding.rlVideoView.setVisibility(View.VISIBLE);
                        mBinding.ivVideoViewBg.setVisibility(View.VISIBLE);
                        runDiscoverAnimation();
                        break;
                    default:
                        mBinding.rlVideoView.setVisibility(View.GONE);
                        mBinding.ivIconResult.setVisibility(View.VISIBLE);
                        mBinding.ivIconResult.setImageResource(R.drawable.icon_success);
                        break;
                }

                // Reached only if the brand setup above did not throw, so a failed setup leaves
                // the flag false.
                isCrossSuccess = true;
                mBinding.tvResultMsg.setText(resultMsg);
                mBinding.clReceipt.setVisibility(View.VISIBLE);

                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                // Encodes the receipt URL as a 360 by 360 QR bitmap and loads it into the same
                // icon that opens the QR dialog.
                Bitmap bitmap = barcodeEncoder.encodeBitmap(txLog.getUrl(), BarcodeFormat.QR_CODE, 360, 360);
                GlideApp.with(getActivity())
                        .load(bitmap)
                        .into(mBinding.ivShowQrcode)
                ;
            } catch (Exception e) {
                // Any failure in the success branch is only logged; views keep whatever state they
                // reached, and the amount list below is still filled.
                LogUtil.e(TAG, e.getMessage(), e);
            }
        } else {
            mBinding.rlVideoView.setVisibility(View.GONE);
            mBinding.ivIconResult.setVisibility(View.VISIBLE);
            mBinding.ivIconResult.setImageResource(R.drawable.icon_failure);
            mBinding.tvResultMsg.setText(resultMsg);
        }

        // Runs for both outcomes, so the amount breakdown from the transaction log is always
        // listed.
        AmountListAdapter adapter = new AmountListAdapter();
        adapter.setData(TapToPhoneUtils.getList(txLog));
        mBinding.rcListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBinding.rcListView.setAdapter(adapter);
    }

    private void sendEmailProcess(String email) {
        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        // Year and month-day strings are joined with no separator and passed to the email API
        // together with the RUID built from the same log.
        String yearMonth = txLog.getYYYY() + txLog.getMMdd();
        String RUID = Utility.getRUID(txLog);

        // The reply comes back through success or failure, since this fragment is passed as the
        // TapToPhoneGetSimpleEvent listener.
        TapToPhoneCallApi.sendEmailApi(getActivity(), this, yearMonth, RUID, email);
    }

    @Override
    public void success(String msg) {
        // Both outcomes show the returned message in a dialog with the same title.
        Utility.showDialog(getActivity(), getString(R.string.dialog＿title), msg, new boolean[]{false});
    }

    @Override
    public void failure(String msg) {
        Utility.showDialog(getActivity(), getString(R.string.dialog＿title), msg, new boolean[]{false});
    }

    private void runVisaAnimation() {
        // Configures the Visa logo for a white backdrop, English text, haptics and sound, with the
        // success text but no checkmark drawn by the logo itself.
        mBinding.visaLogo.setBackdropColor(Color.parseColor("#FFFFFF"));
        mBinding.visaLogo.setLanguageCode("en");
        mBinding.visaLogo.setHapticEnabled(true);
        mBinding.visaLogo.setSoundEnabled(true);
        mBinding.visaLogo.setCheckmarkMode(CheckmarkMode.NONE);
        mBinding.visaLogo.setCheckmarkText(CheckmarkTextOption.SUCCESS);
        // When the animation ends, the logo is swapped for the blue tick icon, which also makes
        // the tap-to-leave result icon visible again; the callback must return null.
        mBinding.visaLogo.animate(animationSuccessEnd -> {
            mBinding.llVisa.setVisibility(View.GONE);
            mBinding.visaLogo.setVisibility(View.GONE);
            mBinding.ivIconResult.setVisibility(View.VISIBLE);
            mBinding.ivIconResult.setImageResource(R.drawable.checkmark_tick_vector_blue);
            return null;
        });
    }

    private void runMastercardAnimation() {
        VideoView videoView = mBinding.vvVideoView;
        // Builds an android.resource URI from the package name and the raw resource id of the
        // clip.
        String uri = "android.resource://" + App.getInstance().getPackageName() + "/" + R.raw.video_view_mc;
        videoView.setVideoPath(uri);
        // Touching the video leaves the page at once; returning false leaves the touch unconsumed.
        videoView.setOnTouchListener((v, event) -> {
            runMainPage();
            return false;
        });
        // Playback starts only after the player is prepared; the info listener hides the cover
        // image on the first rendered frame and reports every info event as handled.
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setOnInfoListener((mediaPlayer1, i, i1) -> {
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                    mBinding.ivVideoViewBg.setVisibility(View.GONE);
                return true;
            });
            videoView.start();
        });
    }

    private void runJcbAnimation() {
        VideoView videoView = mBinding.vvVideoView;
        // Same flow as the Mastercard clip, using the JCB raw resource.
        String uri = "android.resource://" + App.getInstance().getPackageName() + "/" + R.raw.jcb;
        videoView.setVideoPath(uri);
        videoView.setOnTouchListener((v, event) -> {
            runMainPage();
            return false;
        });
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setOnInfoListener((mediaPlayer1, i, i1) -> {
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                    mBinding.ivVideoViewBg.setVisibility(View.GONE);
                return true;
            });
            videoView.start();
        });
    }

    private void runDiscoverAnimation() {
        VideoView videoView = mBinding.vvVideoView;
        // Same flow as the Mastercard clip, using the Discover raw resource.
        String uri = "android.resource://" + App.getInstance().getPackageName() + "/" + R.raw.discover;
        videoView.setVideoPath(uri);
        videoView.setOnTouchListener((v, event) -> {
            runMainPage();
            return false;
        });
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setOnInfoListener((mediaPlayer1, i, i1) -> {
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                    mBinding.ivVideoViewBg.setVisibility(View.GONE);
                return true;
            });
            videoView.start();
        });
    }

    private void runQrCodeDialog() {
        // The dialog receives an OrdersBean carrying only the receipt URL from the current
        // transaction log.
        OrdersBean bean = new OrdersBean();
        bean.setUrl(App.getInstance().getTxLog().getUrl());

        ShowQrcodeDialog qrcodeDialog = new ShowQrcodeDialog();
        qrcodeDialog.setData(bean);
        qrcodeDialog.setTargetFragment(this, 0);
        qrcodeDialog.show(getFragmentManager(), "show_qrcode_dialog");
    }

    private void runEmailDialog() {
        SendEmailDialog emailDialog = new SendEmailDialog();
        emailDialog.setTargetFragment(this, 0);
        // The dialog hands the entered address to sendEmailProcess.
        emailDialog.setOnClickListener(this::sendEmailProcess);
        emailDialog.show(getFragmentManager(), "send_email_dialog");
    }

    public void runMainPage() {
        // When opened through crossUtils, only the outcome is reported and no navigation happens
        // here.
        if (crossUtils.isFromCross) {
            if (isCrossSuccess)
                crossUtils.notifySuccess(getActivity());
            else
                crossUtils.notifyFail(getActivity());
        } else if (isAdded()) {
            // The exPOS state is reset before MainActivity is started and this activity is
            // finished.
            if (exPOSUtils.isExPOS())
                exPOSUtils.notifyReset();

            // 回主畫面
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
