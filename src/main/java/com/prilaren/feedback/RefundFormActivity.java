/*
 * Runs a refund request form where the user picks a reason, writes details, enters an order
 * number, an amount and a wechat ID, and attaches images in two rows of up to three each. Every
 * text change and image add re-runs validateForm(false) and stores the result in the submit
 * button's selected state. onClick reads that state to decide between submitting and showing field
 * reminders. Picked images are copied on a background thread into the app's image directory, then
 * added to their row on the UI thread and keyed by a random UUID tag in evidencePaths or
 * detailsPaths. Back saves a JSON draft and marks it in shared preferences, while submit hands off
 * to SubmitRunnable on a new thread. Server results come back through SubmitCallback as UI tasks
 * that runIfAlive drops once destroyed is set.
 */
package com.prilaren.feedback;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.feedback.http.response.WechatRefundReasonResponse;
import com.prilaren.feedback.refund.model.WechatRefund;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import com.dranonix.art.generator.utils.ClickUtils;

import pathutil.TempNames;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import com.dranonix.art.generator.utils.KeyboardHelper;

import refundtasks.SubmitRunnable;
import refundtasks.ShotCallback;
import refundtasks.ReasonLoadTask;
import refundtasks.EvidenceImageClick;
import refundtasks.DetailsImageClick;
import refundtasks.ReasonCallback;
import refundtasks.EvidenceLayoutTask;
import refundtasks.DetailsLayoutTask;
import refundtasks.KeyboardCallback;
import refundtasks.InitTask;
import refundtasks.CacheClearTask;

import okhttp3.MultipartBody;
import okhttp3.Request;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import refundapi.RefundError;
import refundapi.RefundApi;
import refundapi.RequestEncoder;
import refundapi.ResponseCallback;

import refundconfig.AppConfig;
import refundconfig.ReasonResponseCallback;

import refundui.LoadingDialog;
import refundui.EvidenceImageView;
import refundui.ShotClickListener;
import refundui.ShotWindow;


import jsonutil.ParamException;

import com.dranonix.art.generator.utils.DisplayUtils;
import preference.PreferenceHelper;

import viewgeometry.PointBuffers;

/**
 * Implements OnClickListener itself, so onClick routes every button by comparing the clicked view
 * with the view fields.
 */
public class RefundFormActivity extends Activity implements View.OnClickListener {
    /**
     * Codes 10001 and 10002 name the image row a pick is for. They travel as the permission
     * request code and are mapped to pendingImageView in pickImage, while the picker itself always
     * returns under REQUEST_PICK_IMAGE.
     */
    private static final int REQUEST_EVIDENCE_SCREEN_SHOT = 10001;
    private static final int REQUEST_ORDER_DETAILS_SCREEN_SHOT = 10002;
    private static final int REQUEST_PICK_IMAGE = 10003;

    public ViewGroup rootView;
    public ScrollView scrollView;
    public ImageView backButton;
    public TextView reasonText;
    public TextView reasonTextInMenu;
    public TextView yuanText;
    public RelativeLayout reasonBar;
    public RelativeLayout reasonBarInMenu;
    public FrameLayout menuFrame;
    public LinearLayout reasonMenu;
    public EditText detailsEdit;
    public TextView detailsNumText;
    public LinearLayout evidenceArea;
    public ImageView evidenceAddButton;
    public TextView evidenceNumText;
    public EditText orderNumEdit;
    public EditText refundNumEdit;
    public EditText wechatIdEdit;
    public LinearLayout orderDetailsBar;
    public LinearLayout reasonMenuAdd;
    public ImageView detailsAddButton;
    public TextView orderDetailsNumText;
    public TextView orderDetailsTip;
    public LinearLayout exampleLayout;
    public TextView submitButton;

    public TextView remindReason;
    public TextView remindDetails;
    public TextView remindOrderNum;
    public TextView remindRefundNum;
    public TextView remindOrderDetails;
    public TextView remindWechat;

    /**
     * Set on ACTION_DOWN by touchListener for the four edits. sharedTextWatcher updates the
     * character counter only while the details edit was the last one touched.
     */
    public EditText focusedEdit;
    /**
     * Side length in pixels of the square image views that addEvidenceImage and addDetailsImage
     * create.
     */
    public int evidenceImgSize;
    public int detailsImgSize;
    /**
     * Created on the first open of the reason menu and reused afterward, so its start and end
     * heights are the ones read on that first open.
     */
    public ValueAnimator menuAnimator;
    /**
     * Add button that launched the current image pick. onActivityResult compares against it to
     * choose the row that receives the copied image.
     */
    public View pendingImageView;

    public LoadingDialog loadingDialog;

    /**
     * saveDraft writes nothing while this is not zero.
     */
    public int pendingUploads;
    /**
     * Cleared just before SubmitRunnable starts.
     */
    public boolean uploadDone;
    /**
     * Absolute path of the external files dir when storage is mounted, else of the internal files
     * dir. It stays null if both are null, and then saveDraft does nothing and resolveImagePath
     * returns an empty path.
     */
    public String storageRoot;

    // 证据图 tag <-> image path
    public LinkedHashMap<Object, String> evidencePaths = new LinkedHashMap<>();
    // 订单详情图 tag <-> image path
    public LinkedHashMap<Object, String> detailsPaths = new LinkedHashMap<>();
    // 证据图
    public List<String> otherPicUrls = new ArrayList<>();
    // 订单详情图
    public List<String> dealPicUrls = new ArrayList<>();

    /**
     * Requested as a whole: one missing entry makes checkStoragePermission request the full array.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Starts true, so runIfAlive drops tasks until onCreate clears it; onDestroy sets it again.
     */
    public boolean destroyed = true;
    public WechatRefund refundDraft;

    public SharedPreferences prefs;

    /**
     * Background looper started in onCreate and quit in onDestroy; InitTask is posted to it.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;
    public final Semaphore imageSemaphore = new Semaphore(2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_form);
        // Cleared before any runIfAlive call below; otherwise the default reason task would be
        // dropped.
        destroyed = false;

        workerThread = new HandlerThread("RefundForm");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        File dir;
        // getExternalFilesDir is tried only when external storage is mounted. The internal files
        // dir is the fallback both for an unmounted card and for a null result.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = com.dranonix.art.generator.App.appContext.getExternalFilesDir("");
        } else {
            dir = null;
        }
        if (dir == null) {
            dir = com.dranonix.art.generator.App.appContext.getFilesDir();
        }
        if (dir != null) {
            storageRoot = dir.getAbsolutePath();
        }

        //initialize views
        rootView = findViewById(R.id.root_view);

        scrollView = findViewById(R.id.scroll_view);
        backButton = findViewById(R.id.btn_back);
        reasonBar = findViewById(R.id.rl_reason_bar);
        reasonBarInMenu = findViewById(R.id.rl_reason_bar_in_menu);

        detailsEdit = findViewById(R.id.et_details_content);
        detailsNumText = findViewById(R.id.tv_details_num);
        evidenceNumText = findViewById(R.id.tv_evi_num);
        orderDetailsNumText = findViewById(R.id.tv_order_details_num);
        orderDetailsTip = findViewById(R.id.tv_order_details_tip);
        evidenceArea = findViewById(R.id.ll_evi_img_area);

        orderDetailsBar = findViewById(R.id.ll_order_details_bar);
        evidenceAddButton = findViewById(R.id.cv_evidence_empty);
        detailsAddButton = findViewById(R.id.cv_details_empty);
        menuFrame = findViewById(R.id.fl_refund_reason_menu);
        reasonMenu = findViewById(R.id.ll_refund_reason_menu);
        reasonMenuAdd = findViewById(R.id.ll_refund_reason_menu_add);
        reasonText = findViewById(R.id.tv_refund_reason);
        reasonTextInMenu = findViewById(R.id.tv_refund_reason_in_menu);
        orderNumEdit = findViewById(R.id.et_order_num);
        refundNumEdit = findViewById(R.id.et_refund_num);
        yuanText = findViewById(R.id.tv_yuan);
        wechatIdEdit = findViewById(R.id.et_vx_num);
        exampleLayout = findViewById(R.id.ll_show_example);

        remindReason = findViewById(R.id.tv_remind_reason);
        remindDetails = findViewById(R.id.tv_remind_details);
        remindOrderNum = findViewById(R.id.tv_remind_order_num);
        remindRefundNum = findViewById(R.id.tv_remind_refund_num);
        remindOrderDetails = findViewById(R.id.tv_remind_order_details);
        remindWechat = findViewById(R.id.tv_remind_vx);
        submitButton = findViewById(R.id.tv_submit);

        // 默认的退款原因
        WechatRefundReasonResponse test = new WechatRefundReasonResponse();
        // The built-in reason list goes through runIfAlive first, so the menu has entries before
        // the network list arrives.
        test.reasons = Arrays.asList(new WechatRefundReasonResponse.WechatRefundReasonConfig("重复扣款"),
                new WechatRefundReasonResponse.WechatRefundReasonConfig("付款后未能成功解锁VIP资源"),
                new WechatRefundReasonResponse.WechatRefundReasonConfig("对商品或服务不满意"),
                new WechatRefundReasonResponse.WechatRefundReasonConfig("存在应用BUG"),
                new WechatRefundReasonResponse.WechatRefundReasonConfig("其他原因"));
        runIfAlive(new ReasonLoadTask(this, test));

        //get reason list
        AppConfig d = AppConfig.getInstance();
        // The server reason list is fetched asynchronously with appId as its only query parameter.
        // ReasonResponseCallback passes the outcome on to ReasonCallback.
        ReasonCallback reasonCallback = new ReasonCallback(this);
        HashMap<String, String> map = new HashMap<>(1);
        map.put("appId", d.appId);
        RefundApi.instance.get("https://support.example/guest/list/refund/reason", map,
                new ReasonResponseCallback(d, reasonCallback));

        // Counters start at zero. The layout tasks go through post, so they run after onCreate
        // returns, once the views are attached.
        detailsNumText.setText(getString(R.string.text_details_num, 0));
        evidenceArea.post(new EvidenceLayoutTask(this));
        evidenceNumText.setText(getString(R.string.img_dvi_num, 0));
        orderDetailsBar.post(new DetailsLayoutTask(this));
        orderDetailsNumText.setText(getString(R.string.img_dvi_num, 0));

        //set listeners
        backButton.setOnClickListener(this);
        reasonBar.setOnClickListener(this);
        reasonBarInMenu.setOnClickListener(this);
        menuFrame.setOnClickListener(this);
        evidenceAddButton.setOnClickListener(this);
        detailsAddButton.setOnClickListener(this);
        exampleLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // All four edits record themselves as focusedEdit on touch. The amount edit gets
        // DecimalInputWatcher in place of the shared watcher, so it formats the number and
        // re-validates on its own.
        detailsEdit.setOnTouchListener(touchListener);
        orderNumEdit.setOnTouchListener(touchListener);
        refundNumEdit.setOnTouchListener(touchListener);
        wechatIdEdit.setOnTouchListener(touchListener);
        detailsEdit.addTextChangedListener(sharedTextWatcher);
        orderNumEdit.addTextChangedListener(sharedTextWatcher);
        refundNumEdit.addTextChangedListener(new DecimalInputWatcher(refundNumEdit, 8, 2));
        wechatIdEdit.addTextChangedListener(sharedTextWatcher);
        new KeyboardHelper(getWindow().getDecorView(), new KeyboardCallback(this));

        // InitTask runs on the worker thread rather than on the UI thread.
        workerHandler.post(new InitTask(this));
    }

    /**
     * Records which edit was pressed and returns false, so the edit still handles the touch
     * itself, including focus and cursor placement.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v instanceof EditText) {
                    focusedEdit = (EditText) v;
                }
            }
            return false;
        }
    };

    /**
     * Shared by the details, order number and wechat edits. Each change refreshes the submit
     * button's selected state from validateForm(false), which never shows reminders.
     */
    public TextWatcher sharedTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter updates only when the details edit was last touched, and it stops at
            // 100: at 101 characters or more the previous count stays.
            if (focusedEdit == detailsEdit) {
                if (s.length() > 100) {
                    return;
                }
                detailsNumText.setText(getString(R.string.text_details_num, s.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setSelected(validateForm(false));
        }
    };

    /**
     * Formats the refund amount after each change. It caps the field at 8 characters, keeps at
     * most two decimals, turns a lone dot into 0. and collapses a leading zero followed by a digit
     * to 0.
     */
    public class DecimalInputWatcher implements TextWatcher {

        public EditText editText = null;

        public DecimalInputWatcher(EditText editText, int maxIntegerLen, int maxDecimalLen) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (null == this.editText) {
                    return;
                }

                String temp = s.toString();
                // Removed while s is edited, because each replace would call afterTextChanged
                // again and recurse; it is added back at the end.
                this.editText.removeTextChangedListener(this);
                // The filter is set again on every change. 12345678 is accepted and a ninth
                // character is rejected.
                this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

                // 限制小数位
                if (temp.contains(".")) {
                    // For 12.345 the dot is at index 2 and three characters follow it, so the text
                    // is cut to substring(0, 5), giving 12.34.
                    if ((temp.length() - 1 - temp.indexOf(".")) > 2) {
                        temp = temp.substring(0,
                                temp.indexOf(".") + 2 + 1); //最多只允许输入两位小数
                        s.replace(0, s.length(), temp.trim());
                    }
                }
                // A lone dot becomes 0. so the value starts with a digit.
                if (temp.trim().equals(".")) {
                    temp = "0" + temp;
                    s.replace(0, s.length(), temp.trim());
                }

                // 去掉多余的0
                if (temp.startsWith("0")
                        && temp.trim().length() > 1
                        && !temp.startsWith(".", 1)) {
                    // A leading zero that is not followed by a dot replaces the whole text with 0.
                    // For example, 05 becomes 0, while 0.5 is kept.
                    s.replace(0, s.length(), "0");
                }

                // Re-attached before validation, so later edits are formatted too.
                this.editText.addTextChangedListener(this);
                submitButton.setSelected(validateForm(false));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting destroyed makes runIfAlive drop callbacks that arrive later. quit stops the
        // worker looper and discards tasks still queued on it.
        destroyed = true;
        workerThread.quit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. Bounds come from getLocationInWindow and use strict
        // comparisons, so a press exactly on an edge counts as outside.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean outsideEdit = false;
            if (v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0],
                        top = l[1],
                        bottom = top + v.getHeight(),
                        right = left + v.getWidth();
                outsideEdit = !(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom);
            }
            if (outsideEdit) {
                // 点击在编辑框外, 隐藏键盘
                hideKeyboard();
                v.clearFocus(); // 让非编辑框可以获取焦点
                // Returns right after clearing focus, so a press outside the focused edit skips
                // the menu check below and leaves the reason menu as it was.
                return super.dispatchTouchEvent(ev);
            }
            if (!(v instanceof EditText)) {
                // 焦点不在编辑框, 隐藏键盘
                hideKeyboard();
            }

            // Any press outside the reason menu's bounds closes it. toggleReasonMenu(false) only
            // changes visibility, so this costs little when the menu is already hidden.
            int[] l = {0, 0};
            reasonMenu.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + reasonMenu.getHeight(),
                    right = left + reasonMenu.getWidth();
            boolean inView = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
            if (!inView) {
                // 点击在原因选择浮窗外, 关闭浮窗
                toggleReasonMenu(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come as a fast repeat are dropped entirely.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Back saves the draft before finishing, the same as onBackPressed.
        if (v == backButton) {
            saveDraft();
            finish();
        } else if (v == reasonBar || v == reasonBarInMenu) {
            // 原因点击
            toggleReasonMenu(menuFrame.getVisibility() == View.VISIBLE ? false : true);
        } else if (v == evidenceAddButton) {
            // Both add buttons go through the permission check with their own request code, which
            // later tells pickImage which row to fill.
            checkStoragePermission(REQUEST_EVIDENCE_SCREEN_SHOT);
        } else if (v == detailsAddButton) {
            checkStoragePermission(REQUEST_ORDER_DETAILS_SCREEN_SHOT);
        } else if (v == exampleLayout) {
            // Opens the example screenshot window; ShotCallback and ShotClickListener handle its
            // action view.
            ShotWindow shotWindow = new ShotWindow(this, rootView, R.drawable.pc_shot);
            ShotCallback shotCallback = new ShotCallback(this, shotWindow);
            shotWindow.actionView.setOnClickListener(new ShotClickListener(shotWindow, shotCallback));
        } else if (v == submitButton) {
            // The selected state is the cached result of validateForm(false). A submit starts only
            // when it is set and no loading dialog is visible, which keeps a second tap from
            // starting another upload.
            if (submitButton.isSelected()) {
                if (loadingDialog == null || loadingDialog.contentView.getVisibility() != View.VISIBLE) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this, rootView);
                    }
                    loadingDialog.setShowing(true);
                    uploadDone = false;
                    // SubmitRunnable runs on a new plain thread, not on the worker looper.
                    new Thread(new SubmitRunnable(this)).start();
                    return;
                }
            }
            // Reached when the form is invalid or a submit is in progress. It shows the reminders
            // and scrolls to the first failing field.
            validateForm(true);
        }
    }

    /**
     * Whether validate success
     */
    public final boolean validateForm(boolean showTip) {
        // reason
        boolean selected = false;
        // Each flag below is true only if its field and every earlier field passed, so the final
        // wechat flag is the whole result. selected marks that a reminder was already scrolled to,
        // so only the first failure scrolls.
        boolean reason = false;
        String reasonString = reasonText.getText().toString();
        // The reason is read untrimmed from the reason text view.
        boolean reasonValid = !TextUtils.isEmpty(reasonString);
        if (!reasonValid) {
            if (showTip) {
                remindReason.setVisibility(View.VISIBLE);
                scrollToView(remindReason);
                selected = true;
            }
        } else {
            reason = true;
            remindReason.setVisibility(View.GONE);
        }

        // details
        boolean details = false;
        String detailsString = detailsEdit.getText().toString().trim();
        // Details need at least 10 characters after trimming. Empty text and short text get
        // different reminder strings.
        boolean detailsValid = !TextUtils.isEmpty(detailsString) && detailsString.length() >= 10;
        if (!detailsValid) {
            if (TextUtils.isEmpty(detailsString)) {
                if (showTip) {
                    remindDetails.setVisibility(View.VISIBLE);
                    remindDetails.setText(getText(R.string.text_remind));
                    if (!selected) {
                        selected = true;
                        scrollToView(remindDetails);
                    }
                }
            } else {
                if (showTip) {
                    remindDetails.setVisibility(View.VISIBLE);
                    remindDetails.setText(getString(R.string.text_remind_2));
                    if (!selected) {
                        selected = true;
                        scrollToView(remindDetails);
                    }
                }
            }
        } else {
            // details is set only when the reason passed, which carries the chain forward.
            if (reason) details = true;
            remindDetails.setVisibility(View.GONE);
        }

        // order num
        boolean orderNum = false;
        String orderNumString = orderNumEdit.getText().toString().trim();
        boolean orderNumValid = !TextUtils.isEmpty(orderNumString);
        if (!orderNumValid) {
            if (showTip) {
                remindOrderNum.setVisibility(View.VISIBLE);
                if (!selected) {
                    selected = true;
                    scrollToView(remindOrderNum);
                }
            }
        } else {
            if (details) orderNum = true;
            remindOrderNum.setVisibility(View.GONE);
        }

        // refund num
        boolean refundNum = false;
        String refundNumString = refundNumEdit.getText().toString();
        // The amount is checked for emptiness untrimmed and then parsed. A parse failure leaves f
        // at 0, which counts as invalid.
        boolean refundNumValid = !TextUtils.isEmpty(refundNumString);
        if (!refundNumValid) {
            if (showTip) {
                remindRefundNum.setVisibility(View.VISIBLE);
                if (!selected) {
                    selected = true;
                    scrollToView(remindRefundNum);
                }
            }
        } else {

            // 检测数字合法性
            float f = 0;
            try {
                f = Float.parseFloat(refundNumString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For 0 or a negative amount, the reminder appears only when showTip is true. When
            // showTip is false it keeps whatever visibility it had.
            if (f > 0 && orderNum) refundNum = true;
            if (f <= 0) {

                // 退款金额不能为0
                if (showTip) {
                    remindRefundNum.setVisibility(View.VISIBLE);
                    if (!selected) {
                        selected = true;
                        scrollToView(remindRefundNum);
                    }
                }
            } else remindRefundNum.setVisibility(View.GONE);
        }

        // order details images
        boolean evidence = false;
        // Only the order details images in detailsPaths count here; evidence images are not
        // required. A missing image scrolls to the submit button rather than to its reminder.
        if (detailsPaths.size() <= 0) {
            if (showTip) {
                remindOrderDetails.setVisibility(View.VISIBLE);
                if (!selected) scrollToView(submitButton);
                selected = true;
            }
        } else {
            evidence = true;
            remindOrderDetails.setVisibility(View.GONE);
        }

        // wechat id
        boolean wechat = false;
        String wechatIdString = wechatIdEdit.getText().toString().trim();
        boolean wechatIdValid = !TextUtils.isEmpty(wechatIdString);
        if (!wechatIdValid) {
            if (showTip) {
                remindWechat.setVisibility(View.VISIBLE);
                if (!selected) {
                    selected = true;
                    scrollToView(remindWechat);
                }
            }
        } else {
            // The result is true only when the reason, details, order number, a positive amount,
            // at least one order details image and a wechat ID are all present.
            if (refundNum && evidence) wechat = true;
            remindWechat.setVisibility(View.GONE);
        }

        return wechat;
    }

    public final void checkStoragePermission(int requestCode) {
        // Above Lollipop, the first missing permission requests the whole array with the row's
        // request code and stops, and onRequestPermissionsResult resumes with pickImage. Lower API
        // levels go straight to the picker.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    // not satisfied
                    ActivityCompat.requestPermissions(this, storagePermissions, requestCode);
                    return;
                }
            }
        }
        pickImage(requestCode);
    }

    public final void pickImage(int requestCode) {
        // Both rows launch the same ACTION_GET_CONTENT image picker under REQUEST_PICK_IMAGE; only
        // pendingImageView records which row asked. Other request codes do nothing.
        if (requestCode == REQUEST_EVIDENCE_SCREEN_SHOT) {
            pendingImageView = evidenceAddButton;
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
        } else if (requestCode == REQUEST_ORDER_DETAILS_SCREEN_SHOT) {
            pendingImageView = detailsAddButton;
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied permission shows a toast and stops. Otherwise the row's request code is
        // handed to pickImage, and an empty result array also reaches it.
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.text_no_permission_for_album, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        pickImage(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A result without a data Uri does nothing and shows no dialog.
                if (data.getData() != null) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this, rootView);
                    }
                    // The loading dialog covers the copy, which runs on a new thread because it
                    // reads and writes files.
                    loadingDialog.setShowing(true);
                    new Thread() {
                        @Override
                        public void run() {
                            // The destination is the image directory plus the current time in
                            // milliseconds and .png. If that file already exists, the copy is
                            // skipped and the existing file is used.
                            String targetPath = AppConfig.imageDirPath(RefundFormActivity.this)
                                    + "/" + System.currentTimeMillis() + ".png";
                            Uri uri = data.getData();
                            String uriString = uri.toString();
                            if (uriString != null && !FileUtils.exists(targetPath)) {
                                try {
                                    // Creates the destination as a placeholder. The data goes to a
                                    // temp path first and is moved over the placeholder only at
                                    // the end.
                                    FileUtils.createFile(targetPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String tempPath = TempNames.withSuffix(targetPath, "temp");

                                boolean isContentUri = !TextUtils.isEmpty(uriString) && uriString.startsWith("content://");
                                if (isContentUri) {
                                    if (!FileUtils.exists(tempPath)) {
                                        Uri contentUri = Uri.parse(uriString);
                                        File file = new File(tempPath);
                                        if (contentUri.getAuthority() != null) {
                                            InputStream inputStream = null;
                                            try {
                                                inputStream = getContentResolver().openInputStream(contentUri);
                                                FileUtils.copyToFile(inputStream, file);
                                                file.getPath();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (inputStream != null) {
                                                    try {
                                                        inputStream.close();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {

                                    if (!FileUtils.exists(tempPath)) {
                                        try {
                                            FileUtils.copyFile(uri.getPath(), tempPath, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // The placeholder is deleted and the temp file renamed onto it. If
                                // the copy failed no temp file exists, so the destination is gone
                                // and the UI step below adds nothing.
                                File oldFile = new File(targetPath);
                                File tempFile = new File(tempPath);
                                if (oldFile.exists()) oldFile.delete();
                                if (tempFile.exists()) tempFile.renameTo(oldFile);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On the UI thread the loading dialog is dismissed first, even
                                    // when nothing is added.
                                    dismissLoading(RefundFormActivity.this);
                                    if (!new File(targetPath).exists()) {
                                        return;
                                    }
                                    // pendingImageView is read after the copy finishes, so its
                                    // value at that moment picks the row.
                                    if (pendingImageView == evidenceAddButton) {
                                        addEvidenceImage(RefundFormActivity.this, targetPath);
                                    } else if (pendingImageView == detailsAddButton) {
                                        addDetailsImage(RefundFormActivity.this, targetPath);
                                    }
                                }
                            });
                        }
                    }.start();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        saveDraft();
        super.onBackPressed();
    }

    /**
     * 保存草稿
     */
    public final void saveDraft() {
        // Runs only with a storage root and no counted uploads pending. The draft JSON at
        // adrefund/wxrefund.json under the storage root holds the form text and the local image
        // paths in the order they were added, since both maps are LinkedHashMaps.
        if (!TextUtils.isEmpty(storageRoot) && pendingUploads == 0) {
            String draftFile = storageRoot + "/adrefund/wxrefund.json";
            WechatRefund r = new WechatRefund();
            r.refundReason = reasonText.getText().toString();
            r.refundReasonDetail = detailsEdit.getText().toString();
            for (Map.Entry<Object, String> entry : evidencePaths.entrySet()) {
                r.otherPics.add(entry.getValue());
            }
            r.wxorderNum = orderNumEdit.getText().toString();
            try {
                // An empty or non-numeric amount is saved as 0.
                r.wxorderMoney = Float.valueOf(refundNumEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                r.wxorderMoney = 0f;
            }
            for (Map.Entry<Object, String> entry : detailsPaths.entrySet()) {
                r.dealPics.add(entry.getValue());
            }
            r.wxid = wechatIdEdit.getText().toString();
            try {
                FileUtils.writeString(JsonUtils.toJson(r),
                        draftFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 记录草稿状态
            if (prefs == null) { // 初始化偏好
                PreferenceHelper b = PreferenceHelper.getInstance();
                prefs = b.getSharedPreferences(this, "SP_NAME",
                        MODE_PRIVATE);
            }
            // REFUND_HISTORY marks that a draft exists, and SubmitSuccessTask sets it back to
            // false. prefs is created lazily here and there with the same name and mode.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("REFUND_HISTORY", true);
            editor.apply();
        }
    }

    public final void submitRefund() {
        // Builds the request from the form and the uploaded image URLs, encodes it with
        // RequestEncoder and posts it as the single multipart field data. The answer arrives
        // asynchronously in SubmitCallback through ResponseCallback.
        List<String> copiedEvidencePics = new ArrayList<>();
        List<String> copiedDetailsPics = new ArrayList<>();
        String reason = reasonText.getText().toString();
        String details = detailsEdit.getText().toString();
        String orderNum = orderNumEdit.getText().toString();
        // parseFloat throws on text that is not a number. When validateForm passes, this same text
        // has already parsed to a positive value.
        float refundNum = Float.parseFloat(refundNumEdit.getText().toString().trim());
        // dealPics receives the contents of dealPicUrls and otherPics those of otherPicUrls. The
        // lists are copied, so later changes to the fields leave the request as built.
        copiedEvidencePics.addAll(dealPicUrls);
        copiedDetailsPics.addAll(otherPicUrls);
        String wechat = wechatIdEdit.getText().toString();
        AppConfig e = AppConfig.getInstance();
        SubmitCallback callback = new SubmitCallback(this);
        String appId = e.appId;
        String token = e.getToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("token", token);
        params.put("wxorderNum", orderNum);
        params.put("wxorderMoney", refundNum);
        params.put("refundReason", reason);
        params.put("refundReasonDetail", details);
        params.put("dealPics", copiedEvidencePics);
        params.put("otherPics", copiedDetailsPics);
        params.put("wxid", wechat);
        RefundApi api = RefundApi.instance;
        String json;
        try {
            // A JSON build failure reports ParameterConstructError through the same callback and
            // sends nothing.
            json = JsonUtils.toJson(params);
        } catch (ParamException ex) {
            callback.onFailure(RefundError.ParameterConstructError, "参数构造失败");
            return;
        }
        String data = RequestEncoder.encode(json);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", data).build();
        Request request = new Request.Builder().url("https://support.example/guest/c/refund/order").post(body)
                .build();
        // enqueue returns at once; OkHttp runs the call on its own threads.
        api.client.newCall(request).enqueue(new ResponseCallback(api, callback));
    }

    public final void runIfAlive(Runnable task) {
        // Drops the task once onDestroy has run or the activity is finishing. Otherwise
        // runOnUiThread runs it at once on the UI thread, or posts it when called from another
        // thread.
        if (destroyed || isFinishing()) {
            return;
        }
        runOnUiThread(task);
    }

    public final void scrollToView(View targetView) {
        // Maps the point at the target's horizontal center and top edge into the coordinates of
        // the scroll view's content child, then scrolls to that point.
        PointF pX = new PointF(targetView.getWidth() / 2.0f, 0.0f);
        View parentView = scrollView.getChildAt(0);
        // The point array and the matrix come from shared static buffers in PointBuffers; each is
        // created on first use and reused on every call.
        if (PointBuffers.tmpPoint == null) {
            PointBuffers.tmpPoint = new float[2];
        }
        float[] pts = PointBuffers.tmpPoint;
        pts[0] = pX.x;
        pts[1] = pX.y;

        // view 到根的路径
        List<View> fromChain = new ArrayList<>();
        fromChain.add(targetView);
        // Each chain runs from its view up to the root. Matching the two chains from the root end
        // gives the number of ancestors they share.
        while (targetView.getParent() != null && targetView.getParent() instanceof View) {
            targetView = (View) targetView.getParent();
            fromChain.add(targetView);
        }
        List<View> toChain = new ArrayList<>();
        toChain.add(parentView);
        while (parentView.getParent() != null && parentView.getParent() instanceof View) {
            parentView = (ViewGroup) parentView.getParent();
            toChain.add(parentView);
        }
        int fromSize = fromChain.size();
        int toSize = toChain.size();
        int min = Math.min(fromSize, toSize);
        int common = 0;
        // Counting from the root end, common stops at the first mismatch, and the entry at
        // fromSize - common is the lowest shared ancestor.
        for (int i = 0; i < min && fromChain.get(fromSize - i - 1) == toChain.get(toSize - i - 1); i++) {
            common++;
        }
        if (common != 0) {
            // 向上转换到共同祖先
            for (int index = 0; index < fromSize - common; index++) {
                View child = fromChain.get(index);
                View parent = fromChain.get(index + 1);
                Matrix matrix = child.getMatrix();
                if (!matrix.isIdentity()) {
                    matrix.mapPoints(pts);
                }
                pts[0] -= (float) (parent.getScrollX() - child.getLeft());
                pts[1] -= (float) (parent.getScrollY() - child.getTop());
            }
            // 向下转换到目标 view
            for (int step = 0; step < toSize - common; step++) {
                // The downward pass reverses those steps from the shared ancestor to the content
                // child. It subtracts left and top, adds scroll, then applies the inverse matrix
                // when one exists.
                int index = toSize - common - step;
                View parent = toChain.get(index);
                View child = toChain.get(index - 1);
                pts[0] += (float) (parent.getScrollX() - child.getLeft());
                pts[1] += (float) (parent.getScrollY() - child.getTop());
                Matrix matrix = child.getMatrix();
                if (!matrix.isIdentity()) {
                    if (PointBuffers.tmpMatrix == null) {
                        PointBuffers.tmpMatrix = new Matrix();
                    }
                    Matrix inverse = PointBuffers.tmpMatrix;
                    if (matrix.invert(inverse)) {
                        inverse.mapPoints(pts);
                    }
                }
            }
        } else {
            // With no shared ancestor, the point is used untransformed.
            Log.e("TAG", "convertPointFromViewToView: not in a same view tree");
        }
        pX.set(pts[0], pts[1]);
        // The mapped point becomes the scroll position, placing the target's top edge at the top
        // of the scroll view.
        scrollView.scrollTo((int) pX.x, (int) pX.y);
    }

    public final void toggleReasonMenu(boolean show) {
        // Calls made while the open animation runs are ignored, close requests included.
        if (menuAnimator != null && menuAnimator.isRunning()) {
            return;
        }

        if (show) {
            // Opening reads the menu's current height as its full height and collapses it to the
            // height of the reason bar inside the menu. It then shows the frame and animates back
            // to full height over 200 ms.
            final int maxHeight = reasonMenu.getHeight();
            reasonMenu.getLayoutParams().height = reasonBarInMenu.getHeight();
            reasonMenu.requestLayout();
            menuFrame.setVisibility(View.VISIBLE);
            if (menuAnimator == null) {
                menuAnimator = ValueAnimator.ofInt(reasonMenu.getLayoutParams().height, maxHeight);
                menuAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        reasonMenu.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        reasonMenu.requestLayout();
                    }
                });
                menuAnimator.setDuration(200);
            }
            menuAnimator.start();
        } else {
            // Closing only hides the frame, without animation; the menu keeps its last height for
            // the next open.
            menuFrame.setVisibility(View.INVISIBLE);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The scroll view supplies the token, and any view's window token would do since all
            // views share this window.
            imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
        }
    }

    public static void dismissLoading(RefundFormActivity activity) {
        // Does nothing when no loading dialog has been created yet.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setShowing(false);
        }
    }

    public static void clearCacheAndNotify(RefundFormActivity activity, RefundError error) {
        // 清除缓存
        File cacheFile = new File(AppConfig.cacheFilePath(activity));
        // The cache file is deleted on the calling thread even if the activity is gone; runIfAlive
        // drops only the CacheClearTask UI step.
        if (cacheFile.exists()) FileUtils.deleteFile(cacheFile);

        activity.runIfAlive(new CacheClearTask(activity, error));
    }

    public static void addEvidenceImage(RefundFormActivity activity, String path) {
        // The child count minus three is the insert position. With 3 children the image goes to
        // index 0 and the counter reads 1. With 5 it goes to index 2, the counter reads 3 and the
        // add button is hidden. Fewer than 3 children, or 6 or more, adds nothing.
        int newIndex = activity.evidenceArea.getChildCount() - 3;
        if (newIndex < 0 || newIndex > 2) {
            return;
        }
        EvidenceImageView newView = new EvidenceImageView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.evidenceImgSize,
                activity.evidenceImgSize);
        lp.rightMargin = DisplayUtils.dpToPx(10);
        newView.setLayoutParams(lp);
        newView.setOnClickListener(new EvidenceImageClick(activity));
        // Inserted before the last three children, so images keep the order they were added.
        activity.evidenceArea.addView(newView, newIndex);
        newView.setImgPath(path);
        activity.evidenceNumText.setText(activity.getString(R.string.img_dvi_num, newIndex + 1));

        if (newIndex == 2) {
            activity.evidenceAddButton.setVisibility(View.GONE);
        }
        // image's tag is the UUID
        newView.setTag(UUID.randomUUID());
        // The UUID tag is the key into evidencePaths, unique per image view. Evidence images do
        // not affect validateForm, but the button state is refreshed anyway.
        activity.evidencePaths.put(newView.getTag(), path);
        activity.submitButton.setSelected(activity.validateForm(false));
    }

    public static void addDetailsImage(RefundFormActivity activity, String path) {
        // Same index rules as addEvidenceImage on the order details row. Here, the new entry in
        // detailsPaths is what lets validateForm pass its image check.
        int newIndex = activity.orderDetailsBar.getChildCount() - 3;
        if (newIndex < 0 || newIndex > 2) {
            return;
        }

        EvidenceImageView newView = new EvidenceImageView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.detailsImgSize,
                activity.detailsImgSize);
        lp.rightMargin = DisplayUtils.dpToPx(10);
        newView.setLayoutParams(lp);
        newView.setOnClickListener(new DetailsImageClick(activity));
        activity.orderDetailsBar.addView(newView, newIndex);
        newView.setImgPath(path);
        activity.orderDetailsNumText.setText(activity.getString(R.string.img_dvi_num, newIndex + 1));

        if (newIndex == 2) {
            activity.detailsAddButton.setVisibility(View.GONE);
        }
        // image's tag is the UUID
        newView.setTag(UUID.randomUUID());
        activity.detailsPaths.put(newView.getTag(), path);
        activity.submitButton.setSelected(activity.validateForm(false));
    }

    public static String resolveImagePath(RefundFormActivity activity, String path) {
        // Keeps only the last segment of path and places it under adrefund/img in the storage
        // root, so /a/b/c.png gives storageRoot + /adrefund/img/c.png. Without a storage root, or
        // with a null path, it returns an empty string.
        String imgPath = "";
        if (!TextUtils.isEmpty(activity.storageRoot) && path != null) {
            String[] titleString = path.split("/");
            if (titleString.length > 0) {
                imgPath = activity.storageRoot + "/adrefund/img/" + titleString[titleString.length - 1];
            }
        }
        return imgPath;
    }

}
