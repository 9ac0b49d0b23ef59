/*
 * Shows the amount to collect from TransactionActivity.amount and decodes barcodes continuously
 * from the camera view. The first non-null result is passed under BARCODE to a TxnResultFragment,
 * which replaces this screen. The camera follows the fragment lifecycle: onResume resumes the view
 * and sets beep, zoom and focus, and onPause pauses it and turns the torch off if it is on.
 * isLightOpen tracks the torch because toggling flips the flag instead of asking the camera. The
 * activity's toolbar is rewired so left goes back and right returns to MainActivity.
 */
package com.evnemex.mcss.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentScanCodeBinding;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.List;

public class ScanCodeFragment extends BaseFragment<FragmentScanCodeBinding> {
    private final String TAG = getClass().getSimpleName();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_code;
    }
    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {
        initToolbar();
        // The callback keeps receiving results until the view is paused, which the callback does
        // itself after the first usable one.
        mBinding.barcodeView.decodeContinuous(callback);
        mBinding.tvScanAmount.setText(Utility.currencyNtFormat(TransactionActivity.amount));
        mBinding.ivFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "FlashLight Button Clicked !");
                toggleFlashLight();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The view resumes before initScan, and initScan builds a new BeepManager and camera
        // settings on every resume.
        resumeBarcodeView();
        initScan();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pausing the camera and turning off the torch keep the light from staying on while the
        // screen is hidden; checkLightClose keeps isLightOpen in step.
        pauseBarcodeView();
        checkLightClose();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initToolbar() {
        ActivityTransactionBinding activityBinding = ((TransactionActivity) getActivity()).mBinding;
        activityBinding.toolbarTransaction.tvLeftWording.setText(getString(R.string.collect_amount));
        activityBinding.toolbarTransaction.tvRightWording.setText(getString(R.string.cancel));
        activityBinding.toolbarTransaction.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        activityBinding.toolbarTransaction.btnRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the scan entirely by starting MainActivity and finishing the
                // transaction activity.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    private BeepManager beepManager;

    private void initScan() {
        beepManager = new BeepManager(getActivity());
        beepManager.setBeepEnabled(true);
        mBinding.barcodeView.changeCameraParameters(new CameraParametersCallback() {
            @Override
            public Camera.Parameters changeCameraParameters(Camera.Parameters parameters) {
                if (parameters.isZoomSupported()) {
                    // The zoom index is one fifth of the maximum, by integer division: a maximum
                    // of 30 gives 6, and any maximum below 5 gives 0, meaning no zoom. JPEG
                    // quality is only set when zoom is supported.
                    int size = parameters.getMaxZoom() / 5;
                    parameters.setZoom(size);
                    parameters.setJpegQuality(100);
                }
                return parameters;
            }
        });
        mBinding.barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);
        mBinding.barcodeView.getBarcodeView().getCameraSettings().setFocusMode(CameraSettings.FocusMode.AUTO);
    }

    /**
     * Torch state as last set by toggleFlashLight; it starts off and is not read back from the
     * camera.
     */
    private boolean isLightOpen = false;

    private void toggleFlashLight() {
        if (!isLightOpen) {
            mBinding.barcodeView.setTorchOn();
        } else {
            mBinding.barcodeView.setTorchOff();
        }
        // 更改狀態 true -> false , false -> true
        isLightOpen = !isLightOpen;
    }

    private void checkLightClose() {
        // Toggles only when the torch is on, so a pause never switches it on.
        if (!isLightOpen) return;
        toggleFlashLight();
    }

    private void resumeBarcodeView() {
        mBinding.barcodeView.resume();
    }

    private void pauseBarcodeView() {
        mBinding.barcodeView.pause();
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            LogUtil.d(TAG, "barcodeResult()");
            String orderId = result.getText();
            // Pausing at once stops further decodes, so one scan leads to one beep and one
            // fragment change.
            if (orderId != null) {
                LogUtil.d(TAG, "orderId result = " + orderId);
                mBinding.barcodeView.pause();
                beepManager.playBeepSound();
                TxnResultFragment fragment = new TxnResultFragment();
                Bundle bundle = new Bundle();
                // TxnResultFragment reads the scanned text from the bundle under the public
                // BARCODE key.
                bundle.putString(BARCODE, orderId);
                FragmentUtil.setFragment((TransactionActivity) getActivity(), R.id.content_view, fragment, bundle);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public static final String BARCODE = "BARCODE";



}
