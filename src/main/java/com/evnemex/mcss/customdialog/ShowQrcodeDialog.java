/*
 * Encodes the order's URL into a QR bitmap when the view is created and puts it into the layout's
 * image view. setData must be called before the dialog is shown, because onCreateView reads the
 * order. If encoding throws, the error is logged and the image view keeps whatever the layout gave
 * it, but the dialog still opens.
 */
package com.evnemex.mcss.customdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.evnemex.mcss.databinding.DialogShowQrcodeBinding;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.utils.LogUtil;

/**
 * Shows an order's receipt URL as a large QR code that the customer can scan. A tap closes it.
 */
public class ShowQrcodeDialog extends DialogFragment {

    private OrdersBean order;

    public void setData(OrdersBean order) {
        this.order = order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogShowQrcodeBinding binding = DialogShowQrcodeBinding.inflate(inflater, container, false);
        try {
            // The 360 by 360 size is in pixels, not dp, so the code's physical size changes with
            // screen density.
            binding.ivQrcode.setImageBitmap(new BarcodeEncoder().encodeBitmap(order.getUrl(), BarcodeFormat.QR_CODE, 360, 360));
        } catch (WriterException | IllegalArgumentException e) {
            // Catching IllegalArgumentException as well as WriterException keeps contents the
            // encoder rejects from crashing the dialog.
            LogUtil.e(getClass().getSimpleName(), e.getMessage(), e);
        }
        binding.getRoot().setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
