/*
 * Shows one goods-return request loaded from the server by the return_id intent extra, and lets
 * the user cancel it, enter courier details with waybill photos, or reapply with a remark and
 * photos. onCreate binds the views, reads the id and prepares a photo folder on external storage
 * before it asks for the detail. Every request result comes back through onParserResult, keyed by
 * the request tag. After a detail load it fills the screen and picks which layouts and inputs are
 * shown or editable from the return status and type. Photos from the camera or gallery are
 * downscaled, saved into the folder and added to one path list that both thumbnail adapters
 * display and that the submit button sends.
 */
package com.telnotix.hamster.module.goodsReturn.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.GoodsCommentRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixPhotoChooserDialog;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.module.goodsReturn.GoodsReturnRequest;
import com.telnotix.hamster.module.goodsReturn.adapter.PhotoGridAdapter;
import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_DETAIL;
import com.telnotix.hamster.view.HorizontalRecycleview;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the photo-click callback, so tapping a thumbnail removes it, and the response
 * listener, so each request result from returnRequest arrives in onParserResult.
 */
public class TelnoTixReturnDetailActivity extends BaseActivity implements PhotoGridAdapter.OnPhotoClickListener, ResponseListener {

    /**
     * Request codes tell onActivityResult whether a result came from the gallery picker or from
     * the camera.
     */
    private static final int REQUEST_CODE_PHOTOS = 732;//相冊
    private static final int REQUEST_CODE_TAKEPHOTO = 731;
    /**
     * Read once from the intent and passed to the detail, cancel, edit-express and reapply
     * requests.
     */
    String returnId;
    HorizontalRecycleview photoRecycler;
    HorizontalRecycleview shipPhotoRecycler;
    PhotoGridAdapter photoAdapter;
    PhotoGridAdapter shipPhotoAdapter;
    TextView returnSnView;
    TextView orderSnView;
    TextView statusView;
    TextView logView;
    TextView descriptionView;
    TextView createTimeView;
    HorizontalRecycleview imageRecycler;
    LinearLayout briefContainer;
    private GoodsReturnRequest returnRequest;
    private TextView reasonView;
    /**
     * Target file handed to the camera app. onActivityResult reads it after the camera returns, so
     * it is also kept in the saved instance state.
     */
    private File capturedPhotoFile;
    /**
     * Folder where the downscaled copies of picked photos and the camera files are written; set by
     * createImageDir.
     */
    private String imageDirPath;
    private LinearLayout shippingLayout, refuseLayout, refusedLayout, processingLayout, briefItemsLayout;
    private Button submitButton;
    private TextView consignorNameView, copyInfoView, remarkInput, shipHintView, consignorMobileView, consignorAddress, uploadLabelView;
    private EditText expressCompanyInput, invoiceNoInput;
    private TextView feeDetailView,wordCountView;
    private TelnoTixSelectableRoundedImageView goodsImage;
    private TextView goodsNameView;
    private TextView goodsAttrView;
    private TextView goodsPriceView;
    private TextView goodsNumberView;

    private View photoAddLeftView;
    private View photoAddRightView;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Both dialog buttons start their action first and then dismiss the dialog. The result comes
     * back later through onActivityResult.
     */
    private void showPhotoChooser() {
        final TelnoTixPhotoChooserDialog dialog = new TelnoTixPhotoChooserDialog(this);

        dialog.optionLayout.setVisibility(View.VISIBLE);

        dialog.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                dialog.dismissDialog();
            }
        });
        dialog.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryPicker();
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery pick returns a content Uri, so the file path must first be looked up through
        // the media store DATA column.
        if (requestCode == REQUEST_CODE_PHOTOS && resultCode == RESULT_OK) {
            DebugLog.logError("===REQUEST_CODE_PHOTOS===");

            Uri photoUri = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Without a row, without the DATA column or without a path, the method returns and no
            // photo is added.
            Cursor cursor =  managedQuery(photoUri, filePathColumn, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String photoPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            if (photoPath == null) {
                return;
            }

            addSelectedPhoto(photoPath);
        } else if (requestCode == REQUEST_CODE_TAKEPHOTO && resultCode == RESULT_OK) {
            // The camera writes to the file given in takePhoto, so that path is read back here
            // rather than from the Intent.
            addSelectedPhoto(capturedPhotoFile.getPath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be recreated while the camera app is in front; saving the target path
        // lets onActivityResult find the photo afterwards.
        if (capturedPhotoFile != null) {
            outState.putString("captured_photo_path", capturedPhotoFile.getPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before anything else, so a result delivered after recreation
        // does not find capturedPhotoFile null.
        if (savedInstanceState != null && savedInstanceState.getString("captured_photo_path") != null) {
            capturedPhotoFile = new File(savedInstanceState.getString("captured_photo_path"));
        }
        setContentView(R.layout.telnotix_activity_return_detail);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Views must be bound before the response can fill them, and returnId must be read before
        // getReturnDetail uses it. The photo folder is also created before any photo can be
        // picked.
        initViews();
        readIntentExtras();
        createImageDir();

        returnRequest = new GoodsReturnRequest(this);
        // The listener is registered before the request is sent, so the response reaches
        // onParserResult.
        returnRequest.addResponseListener(this);
        returnRequest.getReturnDetail(returnId);
    }

    @Override
    public void onParserResult(String tag, String responese, TelnoTix_STATUS status) {
        // Dispatches on the request tag. Each branch acts only when getSucceed() is 1, so a failed
        // response leaves the screen unchanged.
        if ("order/return/detail".equals(tag)) {
            if (status.getSucceed() == 1) {
                returnSnView.setText(returnRequest.returnDetail.getReturn_sn());
                orderSnView.setText(returnRequest.returnDetail.getOrder_sn());
                statusView.setText(returnRequest.returnDetail.getLabel_return_status());
                reasonView.setText(returnRequest.returnDetail.getLabel_return_reason());
                // Shows only the first entry of the return log.
                logView.setText(returnRequest.returnDetail.getReturn_log().get(0).getLog_description());

                if (TextUtils.isEmpty(returnRequest.returnDetail.getReturn_description())){
                    descriptionView.setText("暂无描述内容");
                } else {
                    descriptionView.setText(returnRequest.returnDetail.getReturn_description());
                }

                // Gives a thumbnail size of one fifth of the screen width minus 20dp, less 10dp of
                // spacing. For example, at 1080px wide and density 3: (1080 - 60) / 5 - 30 = 174,
                // and each adapter item gets 30 + 174 = 204px, the same as the image grid height
                // set in initViews.
                int photoSize = (ScreenUtil.getScreenWidth(TelnoTixReturnDetailActivity.this) - ScreenUtil.dip2px(TelnoTixReturnDetailActivity.this, 20)) / 5 - ScreenUtil.dip2px(this, 10);
                // The server images are shown with the extra false flag, unlike the editable
                // adapters built in initViews.
                PhotoGridAdapter photoAdapter = new PhotoGridAdapter(this, returnRequest.returnDetail.getReturn_images(), ScreenUtil.dip2px(this, 10) + photoSize, false);
                imageRecycler.setAdapter(photoAdapter);

                createTimeView.setText(returnRequest.returnDetail.getCreate_time());

                // Inflates one label and value row per brief entry and appends it to
                // briefItemsLayout. When the list is null or empty, the whole container is hidden.
                if (returnRequest.returnDetail.getReturn_brief_list() != null && returnRequest.returnDetail.getReturn_brief_list().size() > 0) {
                    briefContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < returnRequest.returnDetail.getReturn_brief_list().size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.telnotix_return_detail_fee_item, null);
                        TextView labelView = (TextView) view.findViewById(R.id.label);
                        TextView valueView = (TextView) view.findViewById(R.id.value);

                        labelView.setText("" + returnRequest.returnDetail.getReturn_brief_list().get(i).getLabel());
                        valueView.setText(returnRequest.returnDetail.getReturn_brief_list().get(i).getValue());
                        briefItemsLayout.addView(view);
                    }
                } else {
                    briefContainer.setVisibility(View.GONE);
                }

                // The fee-detail button and its layout appear only when the status label equals
                // this exact literal string.
                if (returnRequest.returnDetail.getLabel_return_status().equals("已退款")) {
                    findViewById(R.id.btn_check_fee_detail).setVisibility(View.VISIBLE);
                    findViewById(R.id.wuliuofee_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_check_fee_detail).setVisibility(View.GONE);
                    findViewById(R.id.wuliuofee_layout).setVisibility(View.GONE);
                }

                // Only for return type "1" or "2" are the consignor contact fields filled. An
                // empty back_other_shipping shows the fee view; otherwise the saved courier name
                // and waybill number go into the inputs.
                if (returnRequest.returnDetail.getReturninfo().getReturn_type().equals("1") || returnRequest.returnDetail
                        .getReturninfo().getReturn_type().equals("2")) {
                    consignorNameView.setText(returnRequest.returnDetail.getConsignor().getName());
                    consignorMobileView.setText(returnRequest.returnDetail.getConsignor().getMobile());
                    consignorAddress.setText(returnRequest.returnDetail.getConsignor().getAddress());
                    if (returnRequest.returnDetail.getBack_other_shipping().equals("")) {
                        feeDetailView.setVisibility(View.VISIBLE);
                    } else {
                        feeDetailView.setVisibility(View.GONE);
                        expressCompanyInput.setText(returnRequest.returnDetail.getBack_other_shipping());
                        invoiceNoInput.setText(returnRequest.returnDetail.getBack_invoice_no());
                    }
                }

                // The shipping and processing sections need return type "1" or "2" and the status
                // "processing" together.
                if ((returnRequest.returnDetail.getReturninfo().getReturn_type().equals("1") || returnRequest.returnDetail
                        .getReturninfo().getReturn_type().equals("2"))
                        && returnRequest.returnDetail.getReturn_status().equals("processing")) {
                    shippingLayout.setVisibility(View.VISIBLE);
                    processingLayout.setVisibility(View.VISIBLE);
                } else {
                    shippingLayout.setVisibility(View.GONE);
                    processingLayout.setVisibility(View.GONE);
                }

                // The form is editable either when the return is "refused", or when it is type "1"
                // or "2", still "processing" and has no waybill number yet. Every other case falls
                // to the read-only branch below.
                if ("refused".equals(returnRequest.returnDetail.getReturn_status())
                        || ((returnRequest.returnDetail.getReturninfo().getReturn_type().equals("1")
                        || returnRequest.returnDetail.getReturninfo().getReturn_type().equals("2"))
                        && returnRequest.returnDetail.getReturn_status().equals("processing")
                        && TextUtils.isEmpty(returnRequest.returnDetail.getBack_invoice_no()))) {
                    if ("refused".equals(returnRequest.returnDetail.getReturn_status())) {
                        refusedLayout.setVisibility(View.VISIBLE);
                        // The button label doubles as its mode: the click handler in initViews
                        // compares this text to choose reapply or edit-express, so changing the
                        // wording here also requires changing it there.
                        submitButton.setText("重新申请");
                        refuseLayout.setVisibility(View.GONE);
                    } else {
                        refusedLayout.setVisibility(View.GONE);
                        submitButton.setText("提交");
                        refuseLayout.setVisibility(View.VISIBLE);
                    }
                    submitButton.setVisibility(View.VISIBLE);
                    shipHintView.setVisibility(View.VISIBLE);
                    expressCompanyInput.setFocusable(true);
                    invoiceNoInput.setFocusable(true);
                    photoAddRightView.setVisibility(View.VISIBLE);
                    uploadLabelView.setText("上传运单照片");
                } else {
                    refuseLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    shipHintView.setVisibility(View.GONE);
                    refusedLayout.setVisibility(View.GONE);
                    expressCompanyInput.setFocusable(false);
                    invoiceNoInput.setFocusable(false);
                    uploadLabelView.setText("运单照片");
                    photoAddRightView.setVisibility(View.GONE);
                    // In read-only mode the ship grid switches from the local photo list to the
                    // server's waybill images, but only when there are any.
                    if (returnRequest.returnDetail.getReturn_images_ship() != null && returnRequest.returnDetail.getReturn_images_ship().size() > 0) {
                        PhotoGridAdapter shipPhotoAdapter = new PhotoGridAdapter(this, returnRequest.returnDetail.getReturn_images_ship(), photoSize + ScreenUtil.dip2px(this, 10), false);
                        shipPhotoRecycler.setAdapter(shipPhotoAdapter);
                    }
                }

                //商品图片
                imageLoader.displayImage(returnRequest.returnDetail.getImg().getUrl(), goodsImage);
                //商品名称
                goodsNameView.setText(returnRequest.returnDetail.getGoods_name());
                //商品属性
                String s1 = returnRequest.returnDetail.getGoods_attr().replaceAll("\r|\n", "");
                goodsAttrView.setText(s1);
                //商品价格
                goodsPriceView.setText("￥" + returnRequest.returnDetail.getReturninfo().getGoods_price());
                //商品数量
                goodsNumberView.setText("数量x" + returnRequest.returnDetail.getReturninfo().getReturn_number());
            }
        } else if ("order/return/cancel".equals(tag)) {
            // Cancel, edit-express and reapply close the screen only on success; on failure the
            // user stays and can try again.
            if (status.getSucceed() == 1) {
                finish();
            }
        } else if ("order/return/edit_express".equals(tag)) {
            if (status.getSucceed() == 1) {
                new MessageToast(this, "保存成功").showToast();
                finish();
            }
        } else if ("order/return/reapply".equals(tag)) {
            if (status.getSucceed() == 1) {
                new MessageToast(this, "保存成功").showToast();
                finish();
            }
        }
    }

    /**
     * One list shared by photoAdapter and shipPhotoAdapter, and sent with editExpress and reapply.
     * Adding or removing a path must be followed by notifying both adapters.
     */
    ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * Numbers the saved copies, so each picked photo gets its own image_N.jpg file name during
     * this activity's life.
     */
    public int photoCounter = 0;

    /**
     * Decodes the picked photo at reduced size, saves it as image_N.jpg in imageDirPath, and adds
     * that saved path, not the source path, to photoPaths.
     */
    private void addSelectedPhoto(String photoPath) {
        photoCounter++;

        DebugLog.logDebug("imageFilePath " + photoPath);

        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first decode only reads the width and height; no pixels are loaded.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, o);

        int width_tmp = o.outWidth; // 获取图片的原始宽度
        int height_tmp = o.outHeight; // 获取图片原始高度
        // The division is done on ints before Math.ceil, so the ratio is rounded down. For
        // example, 1200px gives 4 and 599px gives 1.
        int widthRatio = (int) Math.ceil(width_tmp / 300); // 计算宽度比例
        int heightRatio = (int) Math.ceil(height_tmp / 300); // 计算高度比例
        // Subsampling is used only when a side is at least 600px. The larger of the two ratios
        // wins, e.g. 4000x3000 gives 13 against 10, so 13 is used.
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio >= heightRatio) {
                o.inSampleSize = widthRatio;
            } else {
                o.inSampleSize = heightRatio;
            }
        }
        o.inJustDecodeBounds = false;

        // The second decode loads the pixels using the sample size chosen above.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, o);

        String picName = "image_" + photoCounter;
        String savedPhotoPath = picName + ".jpg";
        GoodsCommentRequest.saveBitmap(imageDirPath, savedPhotoPath, bitmap);

        // The stored path has to match the folder and file name that saveBitmap was given just
        // above.
        photoPaths.add(imageDirPath + "/" + picName + ".jpg");

        // Both grids display the same list, so both must be refreshed.
        photoAdapter.notifyDataSetChanged();

        shipPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Reads only the return_id extra; every later request depends on it.
     */
    private void readIntentExtras() {
        Intent t = getIntent();
        returnId = t.getStringExtra("return_id");
    }

    /**
     * Opens the system picker on external media images; the chosen Uri comes back under
     * REQUEST_CODE_PHOTOS.
     */
    private void openGalleryPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTOS);
    }

    /**
     * Binds views and click handlers and sets up the three horizontal photo lists. The return
     * detail is not loaded yet when this runs, so handlers that need returnRequest.returnDetail
     * only read it when clicked.
     */
    private void initViews() {
        initTopBar();

        //查看退货处理进度
        (findViewById(R.id.show_goods)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TelnoTixReturnDetailActivity.this, TelnoTixReturnProcessingActivity.class);
                // Passes the whole loaded detail object to the progress screen, so a tap before
                // the detail arrives would pass whatever returnDetail holds at that moment.
                intent.putExtra("return_detail", returnRequest.returnDetail);
                startActivity(intent);
            }
        });

        shippingLayout = (LinearLayout) findViewById(R.id.shipping_layout);
        refuseLayout = (LinearLayout) findViewById(R.id.refuse_layout);
        LinearLayout layout = (LinearLayout) findViewById(R.id.telno_tix_return_detail_activity_id_0551);
        briefItemsLayout = (LinearLayout) findViewById(R.id.infos_layout);
        refusedLayout = (LinearLayout) findViewById(R.id.refused_layout);
        processingLayout = (LinearLayout) findViewById(R.id.return_processing_layout);
        submitButton = (Button) findViewById(R.id.btn_goBack);

        consignorNameView = (TextView) findViewById(R.id.consignor_name);
        copyInfoView = (TextView) findViewById(R.id.copy_info);
        shipHintView = (TextView) findViewById(R.id.ship_hint);
        uploadLabelView = (TextView) findViewById(R.id.dli);
        consignorMobileView = (TextView) findViewById(R.id.consignor_mobile);
        consignorAddress = (TextView) findViewById(R.id.consignor_address);
        expressCompanyInput = (EditText) findViewById(R.id.express_company);
        invoiceNoInput = (EditText) findViewById(R.id.invoice_no);
        feeDetailView = (TextView) findViewById(R.id.wuliuofee_money);

        photoAddLeftView = findViewById(R.id.photo_add_left);
        photoAddLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
            }
        });

        copyInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies name, mobile and address joined by single spaces, as currently shown on
                // screen.
                cm.setText(consignorNameView.getText().toString() + " " + consignorMobileView.getText().toString() + " " + consignorAddress.getText().toString());

                MessageToast msg = new MessageToast(TelnoTixReturnDetailActivity.this, "已复制");
                msg.setToastGravity(Gravity.CENTER);
                msg.showToast();
            }
        });

        photoAddRightView = findViewById(R.id.photo_add_right);
        photoAddRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
            }
        });

        // Same size formula as in onParserResult; see the worked example there.
        int photoSize = (ScreenUtil.getScreenWidth(TelnoTixReturnDetailActivity.this) - ScreenUtil.dip2px(this, 20)) / 5 - ScreenUtil.dip2px(this, 10);

        photoRecycler = (HorizontalRecycleview) findViewById(R.id.photo_grid);
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both adapters are built on photoPaths itself, so later list changes show up in both
        // after a notify.
        photoAdapter = new PhotoGridAdapter(this, photoPaths, ScreenUtil.dip2px(this, 10) + photoSize);
        photoRecycler.setAdapter(photoAdapter);

        shipPhotoRecycler = (HorizontalRecycleview) findViewById(R.id.ship_photo_grid);
        shipPhotoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shipPhotoAdapter = new PhotoGridAdapter(this, photoPaths, photoSize + ScreenUtil.dip2px(this, 10));
        shipPhotoRecycler.setAdapter(shipPhotoAdapter);

        goodsImage = (TelnoTixSelectableRoundedImageView) findViewById(R.id.goods_image);
        goodsNameView = (TextView) findViewById(R.id.goods_name);
        goodsAttrView = (TextView) findViewById(R.id.goods_attr);
        goodsPriceView = (TextView) findViewById(R.id.marketprice);
        goodsNumberView = (TextView) findViewById(R.id.goods_number);

        returnSnView = (TextView) findViewById(R.id.return_sn);
        remarkInput = (TextView) findViewById(R.id.remark_input);
        orderSnView = (TextView) findViewById(R.id.order_sn);
        statusView = (TextView) findViewById(R.id.status);
        logView = (TextView) findViewById(R.id.log);
        reasonView = (TextView) findViewById(R.id.reason);
        descriptionView = (TextView) findViewById(R.id.detail_input);
        createTimeView = (TextView) findViewById(R.id.create_time);
        wordCountView = (TextView) findViewById(R.id.word_count_tip);
        briefContainer = (LinearLayout) findViewById(R.id.infos_layout_container);
        imageRecycler = (HorizontalRecycleview) findViewById(R.id.image_grid);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Sets the server-image grid height to one fifth of the screen width minus 20dp, matching
        // the item size.
        imageRecycler.getLayoutParams().height = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 20)) / 5;

        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current remark length against a 500-character label; the count is
                // display only.
                wordCountView.setText(remarkInput.getText().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //查看物流费详情
        findViewById(R.id.btn_check_fee_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TelnoTixReturnDetailActivity.this, TelnoTixReturnFeeDetailActivity.class);
                        // Sends the loaded detail to the fee-detail screen, which is only
                        // reachable when its button is visible.
                        intent.putExtra("return_detail", returnRequest.returnDetail);
                        startActivity(intent);
                    }
                }
        );

        //取消申请
        findViewById(R.id.btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the cancel request; the screen closes in onParserResult when it succeeds.
                returnRequest.cancelReturn(returnId);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode comes from the button text set in onParserResult. Reapply needs a
                // non-blank remark; photos are optional.
                if (submitButton.getText().toString().equals("重新申请")) {
                    if (remarkInput.getText().toString().trim().equals("")) {
                        new MessageToast(TelnoTixReturnDetailActivity.this, "请填写留言").showToast();
                        return;
                    }
                    returnRequest.reapply(returnId, remarkInput.getText().toString().trim(), photoPaths);
                } else {
                    // Edit-express needs both courier fields non-empty (not trimmed) and at least
                    // one waybill photo before anything is sent.
                    if (expressCompanyInput.getText().toString().equals("") || invoiceNoInput.getText().toString().equals("")) {
                        new MessageToast(TelnoTixReturnDetailActivity.this, "请填写完整快递信息").showToast();
                        return;
                    }
                    if (photoPaths.size() <= 0) {
                        new MessageToast(TelnoTixReturnDetailActivity.this, "请上传运单照片").showToast();
                        return;
                    }
                    returnRequest.editExpress(returnId, expressCompanyInput.getText().toString(), invoiceNoInput.getText().toString(), photoPaths);
                }
            }
        });
    }


    /**
     * Removes the tapped path by value, then refreshes both grids because they share the list.
     */
    @Override
    public void onItemClick(String path, int i) {
        photoPaths.remove(path);
        photoAdapter.notifyDataSetChanged();
        shipPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Sets a text title and a back button that simply closes the activity.
     */
    @Override
    public void initTopBar() {
        super.initTopBar();
        topView = (TelnoTixTopView) findViewById(R.id.top_view);
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.order_return_detail);
        topView.setLeftBackImage(R.drawable.header_btn_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The file name uses the return's rec_id, so this needs the detail to be loaded already. The
     * camera result is handled under REQUEST_CODE_TAKEPHOTO.
     */
    public void takePhoto() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        Date date = new Date();
        String timestamp = dateFormat.format(date);

        // Second-level timestamps keep names apart unless two photos are taken within the same
        // second.
        String picName = returnRequest.returnDetail.getRec_id() + "_" + timestamp + "_order_return.jpg";

        capturedPhotoFile = new File(imageDirPath, picName);

        // Removes any existing file with this name, so the camera writes a fresh one.
        if (capturedPhotoFile.isFile()) {
            capturedPhotoFile.delete();
        }

        // A plain file Uri tells the camera app where to write the full-size image.
        Uri uri = Uri.fromFile(capturedPhotoFile);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(cameraIntent, REQUEST_CODE_TAKEPHOTO);
    }

    /**
     * Creates the folder for saved photos under external storage and records its path in
     * imageDirPath.
     */
    void createImageDir() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();

        File dir = new File(externalStorageDirectory, "/telnotix/b2b2c/DCIM/_return");

        dir.mkdirs();

        // Built as a string separately from dir; it must stay the same path as the File above,
        // because saveBitmap and photoPaths use it.
        imageDirPath = externalStorageDirectory.toString() + "/telnotix/b2b2c/DCIM/_return";

        DebugLog.logError("===initCameroPath===");
    }
}
