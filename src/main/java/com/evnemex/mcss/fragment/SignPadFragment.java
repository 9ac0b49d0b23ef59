/*
 * Collects a handwritten signature for the current transaction log and turns it into a resized
 * bitmap and a monochrome JBIG byte array, both stored on the App instance, before building ISO
 * 8583 data from the log. initView reads the log, sets the host toolbar and the amount text, wires
 * the undo, detail and confirm controls, and adds a PaintView. The view keeps an off-screen bitmap
 * with a rotated key-character background drawn on it. Strokes collect in a path and are written
 * into that bitmap when the finger lifts. The isSignStart flag is shared by the fragment and the
 * view and decides whether undo and confirm are shown. saveTisInfo reads mView's bitmap, so it
 * needs the view to exist first.
 */
package com.evnemex.mcss.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.pax.gl.img.IRgbToMonoAlgorithm;
import com.pax.gl.img.ImgProcessing;
import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.creditcard.TapToPhonePackIso8583;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.customdialog.SignPadDetailDialog;
import com.evnemex.mcss.databinding.ActivityQueryAndRefundBinding;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentSignpadBinding;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.Utility;

public class SignPadFragment extends BaseFragment<FragmentSignpadBinding> {

    private PaintView mView;
    private TapToPhoneTxLog txLog;

    /**
     * Set to true by the first touch move that changes position, and set back to false by clear.
     */
    private boolean isSignStart;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signpad;
    }

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Exports the signature again each time the fragment starts, so the stored bitmap and JBIG
        // match the pad.
        saveTisInfo(txLog);
    }

    private void initView() {
        txLog = App.getInstance().getTxLog();
        isSignStart = false;
        initButtonState();
        // Purchase-group types run inside TransactionActivity and all others inside
        // QueryAndRefundActivity, so the cast has to agree with this test.
        if (Utility.getPurchaseGroup(txLog.getTransactionType())) {
            ActivityTransactionBinding binding = ((TransactionActivity) getActivity()).mBinding;
            binding.toolbarTransaction.tvTitle.setText(getString(R.string.collect_amount));
            binding.toolbarTransaction.btnLeftLayout.setVisibility(View.GONE);
            binding.toolbarTransaction.btnRightLayout.setVisibility(View.GONE);
            mBinding.tvAmount.setText(Utility.currencyNtFormat(txLog.getAmount()));
        } else {
            ActivityQueryAndRefundBinding binding = ((QueryAndRefundActivity) getActivity()).mBinding;
            binding.toolbarQueryRefund.tvLeftWording.setText(getString(R.string.collect_refund_amount));
            binding.toolbarQueryRefund.btnLeftLayout.setVisibility(View.GONE);
            binding.toolbarQueryRefund.btnRightLayout.setVisibility(View.GONE);
            // The stored amount is multiplied by -1 before it is formatted, so a stored -500 is
            // shown as 500.
            mBinding.tvAmount.setText(Utility.currencyNtFormat(txLog.getAmount() * -1));
        }
        mBinding.ivUndo.setOnClickListener(v -> {
            // Undo wipes the whole pad, not just the last stroke. It then rebuilds the paint, path
            // and background bitmap through init.
            mView.clear();
            mView.init();
        });

        mBinding.ivDetail.setOnClickListener(v -> {
            SignPadDetailDialog dialog = new SignPadDetailDialog();
            dialog.setData(txLog);
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), "sign_pad_detail_dialog");
        });

        mBinding.ivSignOk.setOnClickListener(v -> {
            saveTisInfo(txLog);
            // Saves before navigating, so the confirmation fragment gets the latest signature. The
            // host activity is picked by the same test as in initView.
            FragmentUtil.setFragment(Utility.getPurchaseGroup(txLog.getTransactionType()) ? (TransactionActivity) getActivity() : (QueryAndRefundActivity) getActivity(), R.id.content_view, new ConfirmSignatureFragment());
        });
        mView = new PaintView(getActivity());
        mBinding.flSignPadZone.addView(mView);
    }

    private void initButtonState() {
        // INVISIBLE keeps the layout space, so the controls appear without moving other views.
        mBinding.ivUndo.setVisibility(isSignStart ? View.VISIBLE : View.INVISIBLE);
        mBinding.ivSignOk.setVisibility(isSignStart ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvUndo.setVisibility(isSignStart ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvSignOk.setVisibility(!isSignStart ? View.INVISIBLE : View.VISIBLE);
    }

    private void saveTisInfo(TapToPhoneTxLog tapToPhoneTxLog) {
        // The rotated pad bitmap is scaled to 320 by 200 before it is stored.
        App.getInstance().setSignBitmap(Utility.getResizedBitmap(mView.getCacheBitmap(), 320, 200));
        byte[] signJbig = ImgProcessing.getInstance(getActivity()).bitmapToJbig(App.getInstance().getSignBitmap(), new IRgbToMonoAlgorithm() {
            @Override
            public int evaluate(int r, int g, int b) {
                // The weights are the Rec. 601 luma weights. A pixel with luma under 200 becomes 0
                // and any other becomes 1. For example black (0,0,0) gives 0, white gives 1, and
                // grey (128,128,128) gives luma 128, which becomes 0.
                int luma = (int) ((double) r * 0.299 + (double) g * 0.587 + (double) b * 0.114);
                return luma < 200 ? 0 : 1;
            }
        });
        App.getInstance().setSignJbig(signJbig);
        TapToPhonePackIso8583.generateIso8583ForTis(tapToPhoneTxLog, true);
    }

    /**
     * An inner view that reads and writes the fragment's isSignStart and calls initButtonState.
     */
    class PaintView extends View {
        private float currentX;
        private float currentY;
        private Path path;
        private Paint paint;
        private Bitmap cacheBitmap;
        private Canvas cacheCanvas;
        private Typeface mTypeface;
        private Context mContext;
        private CornerPathEffect cornerPathEffect;

        /**
         * Returns a new copy turned 90 degrees with filtering, so the 270 by 430 dp portrait pad
         * becomes a 430 by 270 landscape image. It also creates cornerPathEffect, which onDraw
         * applies, so strokes drawn before the first call get no corner rounding.
         */
        public Bitmap getCacheBitmap() {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            int CORNER_RADIUS = Utility.dpToPx(mContext, 5);
            cornerPathEffect = new CornerPathEffect(CORNER_RADIUS);
            return Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight(), matrix, true);
        }

        public PaintView(Context context) {
            super(context);
            mContext = context;
            init();
        }

        /**
         * Called from the constructor and after undo. Each call replaces the paint, the path and
         * the bitmap.
         */
        private void init() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(Utility.dpToPx(mContext, 4));
            paint.setStyle(Paint.Style.STROKE);
            paint.setTextSize(Utility.dpToPx(mContext, 10));
            paint.setColor(Color.BLACK);
            path = new Path();

            // 270 dp wide and 430 dp high, filled with white before the text is drawn.
            cacheBitmap = Bitmap.createBitmap(Utility.dpToPx(mContext, 270), Utility.dpToPx(mContext, 430), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(Color.WHITE);

            // Split into one-character strings so each character can be placed by itself.
            String specialKey = Utility.getSpecialKey(App.getInstance().getTxLog());
            int len = specialKey.length();
            String[] chars = new String[len];
            for (int i = 0; i < len; i++) {
                chars[i] = specialKey.substring(i, i + 1);
            }

            cacheCanvas.save();
            // The rotation plus translation maps a text point (x, y) to bitmap point (y, H - x),
            // where H is the bitmap height. So text runs bottom to top here and comes out upright
            // after getCacheBitmap turns it 90 degrees.
            cacheCanvas.rotate(-90);
            cacheCanvas.translate(-cacheCanvas.getHeight(), 0);


            mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "cybersoft_signpad_bg_v1.2_d5.ttf");

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            textPaint.setColor(Color.BLACK);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(Utility.dpToPx(mContext, 0.6f));

            float textSize = 110;
            textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(mTypeface);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // The baseline sits at the full line height minus the descent, which puts the glyph
            // tops near y 0. For example, ascent -100 and descent 20 give 120, then 100.
            int podY = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            podY = (int) (podY - fontMetrics.descent);
            //set font --start

            int startX = 0;
            // The first five characters form row one and the rest form row two. The x position is
            // (j*160+40)/2 dp, which gives 20, 100, 180, 260 and 340 for j from 0 to 4, and 20
            // again for j = 5.
            for (int j = 0; j < len; j++) {
                // startX becomes 260 plus 15, which is 275 dp. If the key has fewer than four
                // characters, startX stays 0.
                if (j == 3) {
                    int podX = ((j * 160) + 40) / 2;
                    startX = Utility.dpToPx(mContext, podX + 15);
                }

                if (j < 5) {
                    int podX = ((j * 160) + 40) / 2;
                    cacheCanvas.drawText(chars[j], Utility.dpToPx(mContext, podX), podY + 30, textPaint);
                }

                if (j >= 5) {
                    int podX = (((j - 5) * 160) + 40) / 2;
                    // The row-two baseline is twice the first baseline plus 60. The 30 and 60
                    // offsets are raw pixels, not dp.
                    cacheCanvas.drawText(chars[j], Utility.dpToPx(mContext, podX), podY + podY + 60, textPaint);
                }
            }


            // A second pass draws every character again in a small default face. They are
            // right-aligned, 15 dp apart, starting at startX, and sit below row two.
            textPaint.setStrokeWidth(Utility.dpToPx(mContext, 0.15f));
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textSize = 15;
            textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));

            //set special key

            len = specialKey.length();
            for (int k = 0; k < len; k++) {
                cacheCanvas.drawText(chars[k], Utility.dpToPx(mContext, 15) * k + startX,
                        podY + podY + Utility.dpToPx(mContext, 50), textPaint);
            }
            //set font --end

            cacheCanvas.restore();
        }


        /**
         * Overwrites every pixel of the bitmap and hides the controls again. Undo then calls init,
         * which replaces the bitmap and paint, so the colours set here do not remain.
         */
        public void clear() {
            if (cacheCanvas != null) {
                paint.setColor(Color.BLUE);
                cacheCanvas.drawPaint(paint);
                paint.setColor(Color.RED);
                cacheCanvas.drawColor(Color.YELLOW);
                invalidate();
                isSignStart = false;
                initButtonState();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The committed bitmap is drawn first and the stroke in progress goes on top, so ink
            // shows before the finger lifts.
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
            paint.setPathEffect(cornerPathEffect);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, paint);

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The bitmap only grows and keeps its old content at the origin. For example, 810x1290
            // px with a 1000x1200 view becomes 1000x1290.
            int curW = cacheBitmap != null ? cacheBitmap.getWidth() : 0;
            int curH = cacheBitmap != null ? cacheBitmap.getHeight() : 0;
            if (curW >= w && curH >= h) {
                return;
            }
            if (curW < w) curW = w;
            if (curH < h) curH = h;
            Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas();
            newCanvas.setBitmap(newBitmap);
            if (cacheBitmap != null) {
                newCanvas.drawBitmap(cacheBitmap, 0, 0, null);
            }
            cacheBitmap = newBitmap;
            cacheCanvas = newCanvas;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a new subpath at the contact point.
                    path.moveTo(eventX, eventY);
                    currentX = eventX;
                    currentY = eventY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only real movement reveals the controls, so a tap alone does not.
                    if ((currentX != eventX) || (currentY != eventY)) {
                        isSignStart = true;
                        initButtonState();
                    }
                    // The previous point is the control point and the new point is the end, which
                    // smooths the stroke between samples.
                    path.quadTo(currentX, currentY, eventX, eventY);
                    currentX = eventX;
                    currentY = eventY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Commits the stroke into the bitmap that is exported, then empties the path
                    // so it only ever holds the current stroke.
                    cacheCanvas.drawPath(path, paint);
                    path.reset();
                    break;
            }
            invalidate();
            // Returning true keeps the move and up events coming to this view.
            return true;
        }
    }
}
