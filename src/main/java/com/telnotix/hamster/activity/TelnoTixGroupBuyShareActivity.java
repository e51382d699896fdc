/*
 * Shows a group-buy share panel anchored to the bottom of the screen. It can send the item to
 * WeChat as a mini-program card or as a compressed image, and it can show a poster and save it to
 * the gallery. onCreate stores the launching intent and binds the views, then onClick routes each
 * button. Share buttons go through shareToPlatform, while the poster and save buttons use the
 * static bitmap in MyGroupBuyActivityActivity.shareBitmap. Image sharing shrinks that bitmap
 * through compressBitmap, whose sample size comes from computeInSampleSize and
 * calculateSampleSize, and bitmapToBytes turns thumbnails into PNG bytes.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.xutils.common.util.FileUtil;

public class TelnoTixGroupBuyShareActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
	LinearLayout leftLayout,weixinLayout,weixinCircleLayout,closeLayout,posterButton,saveLayout;
	FrameLayout posterFrame;
	protected ImageLoaderHelper imageLoader;
	private  Bitmap thumbBitmap;
	public TelnoTixDarenModel darenModel;
	private MyGroupBuyActivityActivity groupBuyHelper;
	boolean isRefresh;
	private ImageView posterImage;
    private IWXAPI wxApi;
	private Bitmap shareBitmap;
	/**
	 * Launching intent. It is stored in onCreate before initViews runs, and shareToPlatform later
	 * reads its share text, URLs and the share_webview flag from it.
	 */
	Intent intent;

	// 采样率取不小于初始值的2的幂，超过8时取8的倍数
	public static int computeInSampleSize(BitmapFactory.Options options, int reqDiaplayWidth, int reqDiaplayHeight) {
		// Rounds the raw rate up. With the doubling loop, 3 becomes 4 and 5 becomes 8; above 8, 10
		// becomes (10+7)/8*8 = 16 and 16 stays 16.
		final int initialSimpleSize = calculateSampleSize(options, reqDiaplayWidth, reqDiaplayHeight);
		int samplingRate;
		if (initialSimpleSize <= 8) {
			samplingRate = 1;
		while (samplingRate < initialSimpleSize)
			samplingRate <<= 1;
		} else {
			samplingRate = (initialSimpleSize + 7) / 8 * 8;
		}
		return samplingRate;
	}

	/**
	 * 将图片保存到本地相册
	 */
	private void saveImageToGallery(){
		// Requires external storage. The bitmap saved is the static one from
		// MyGroupBuyActivityActivity, and when it is null only the picture_from toast is shown.
		if (FileUtil.existsSdcard()) {
			Bitmap bmp = MyGroupBuyActivityActivity.shareBitmap;
			if (bmp != null) {
			    try {
			    	// Inserts into MediaStore with the current time in milliseconds as the title
			    	// and an empty description. Any exception is only logged, so the success toast
			    	// is skipped in that case.
			    	MediaStore.Images.Media.insertImage(this.getContentResolver(),
			    			bmp, String.valueOf(System.currentTimeMillis()), "");
			    	Toast.makeText(TelnoTixGroupBuyShareActivity.this, getString(R.string.picture_download_success), Toast.LENGTH_SHORT).show();
			    } catch (Exception e) {
			     e.printStackTrace();
			    }
			} else {
				Toast.makeText(TelnoTixGroupBuyShareActivity.this, getString(R.string.picture_from), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(TelnoTixGroupBuyShareActivity.this, getString(R.string.sdcard_exist), Toast.LENGTH_SHORT).show();
		}
		// 最后通知图库更新
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"	+ Environment.getExternalStorageDirectory())));
	}

	/**
	 * Wires the six clickable layouts to onClick and binds the poster frame and image. It must run
	 * after onCreate stores intent, because it reads the is_refresh extra, which defaults to
	 * false.
	 */
	void initViews() {
		FrameLayout frame  = (FrameLayout) findViewById(R.id.frame);

		leftLayout = (LinearLayout) findViewById(R.id.group_buy_share_weibo_layout);
		weixinLayout = (LinearLayout) findViewById(R.id.group_buy_share_weixin_layout);
		weixinCircleLayout = (LinearLayout) findViewById(R.id.group_buy_share_weixin_cricle_layout);
		posterButton = (LinearLayout) findViewById(R.id.layout_poster);
		saveLayout = (LinearLayout) findViewById(R.id.action_save);
		posterFrame = (FrameLayout) findViewById(R.id.layout_poster_frame);
		closeLayout = (LinearLayout) findViewById(R.id.close_frame);
		posterImage = (ImageView) findViewById(R.id.image_poster);
		ScrollView scrollView = (ScrollView) findViewById(R.id.list_parent);
		ImageView backgroundImage = (ImageView) findViewById(R.id.img_bg);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TelnoTixCircleImage avatarImg = (TelnoTixCircleImage) findViewById(R.id.user_icon_circle);

		leftLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		weixinCircleLayout.setOnClickListener(this);
		posterButton.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		isRefresh = intent.getBooleanExtra("is_refresh",false);

	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the custom animation replaces the default transition
		// for this close.
		this.overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the UMeng share API so that its platform callbacks can complete.
		UMShareAPI.get(TelnoTixGroupBuyShareActivity.this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.group_buy_share_weibo_layout:
			// Weibo and WeChat Moments also reach shareToPlatform's image branch, which always
			// posts to the WeChat timeline.
			shareToPlatform(SHARE_MEDIA.SINA);
			break;
		case R.id.group_buy_share_weixin_layout:
			shareToPlatform(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.group_buy_share_weixin_cricle_layout:
			shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.layout_poster:
			// Shows the static shared bitmap in the poster view, then hides the poster button and
			// shows the save button.
			posterImage.setImageBitmap(MyGroupBuyActivityActivity.shareBitmap);
			posterFrame.setVisibility(View.VISIBLE);
			saveLayout.setVisibility(View.VISIBLE);
			posterButton.setVisibility(View.GONE);
			break;
		case R.id.close_frame:
			finish();
			break;
		case R.id.action_save:
			saveImageToGallery();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_telnotix_groupbuy_share);
 
		PushAgent.getInstance(TelnoTixGroupBuyShareActivity.this).onAppStart();
		
		// Makes the window behave like a bottom sheet: pinned to the bottom, full width and as
		// tall as its content.
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


		// Must be set before initViews and shareToPlatform, because both read extras from it.
		intent = getIntent();
		groupBuyHelper = MyGroupBuyActivityActivity.getInstance(this);
		getIntent().getStringExtra("brand_id");
		initViews();
        // Registers with WeChat under the app id so that sendReq in shareToPlatform can reach the
        // WeChat client.
        wxApi = WXAPIFactory.createWXAPI(this, null);
	    wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// The model is created once with this activity as its listener, so its replies arrive in
		// onParserResult.
		if (darenModel == null) {
			darenModel = new TelnoTixDarenModel(this);
			darenModel.addResponseListener(this);
		}

		imageLoader = ImageLoaderHelper.getInstance(TelnoTixGroupBuyShareActivity.this);

		// Integer.MIN_VALUE on both sides is Glide's original-size marker, so the bitmap is not
		// scaled down. It is stored in this activity's own shareBitmap field, not in the static
		// one that sharing reads.
		Glide.with(this).load(intent.getStringExtra("share_image_url")).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE,Integer.MIN_VALUE) {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
				shareBitmap = bitmap;

			}

		});


	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

 
	@Override
	public void onParserResult(String code, String msg, TelnoTix_STATUS status) {
		switch (code){
		// Only a successful drp/share reply changes the UI. It loads the model's haibao_img_url
		// into the poster view and switches to the same state the poster button produces.
		case "drp/share":
			if (status.getSucceed()==1){
				imageLoader.displayImage2(posterImage,darenModel.haibao_img_url);
				posterFrame.setVisibility(View.VISIBLE);
				saveLayout.setVisibility(View.VISIBLE);
				posterButton.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Works out a first sample size from the bounds in options. reqDisplayHeight acts as a target
	 * pixel count and reqDisplayWidth as a target side length, and a value of -1 turns either one
	 * off. Example for a 1000x2000 source with targets 900 and 900*1800: the pixel rule gives
	 * ceil(sqrt(2000000/1620000)) = 2, the side rule gives min(floor(1000/900), floor(2000/900)) =
	 * 1, and because 1 < 2 the result is 2.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int reqDisplayWidth, int reqDisplayHeight) {
		final double height = options.outHeight;
		final double width = options.outWidth;
		final int reqPixels = reqDisplayHeight;
		final int reqArea = reqDisplayWidth;
		int possibleXSampleSize;
		int possibleYSampleSize;
		// With no pixel target, the pixel rule asks for no reduction at all.
		if (reqPixels == -1) {
			possibleXSampleSize = 1;
		} else {
			possibleXSampleSize = (int) Math.ceil(Math.sqrt(
					width * height / reqPixels));
		}
		if (reqArea == -1) {
			possibleYSampleSize = 128;
		} else {
			int sqrtWidth = (int) Math.floor(width / reqArea);
			int sqrtHeight = (int) Math.floor(height / reqArea);
			possibleYSampleSize = (int) Math.min(sqrtWidth, sqrtHeight);
		}
		// The larger of the two rules wins. When only the side target is off, the pixel rule is
		// returned, and when both are off the result is 1.
		if (possibleYSampleSize < possibleXSampleSize) {
			return possibleXSampleSize;
		}
		if (reqPixels == -1 && reqArea == -1) {
			return 1;
		} else if (reqArea == -1) {
			return possibleXSampleSize;
		}
		return possibleYSampleSize;
	}

	/**
	 * 分享到第三方平台
	 * @param platform 要分享到的平台
	 *
	 */
	private void shareToPlatform(SHARE_MEDIA platform){
		//分享到微信且未指定网页分享时，以小程序方式分享
		if (platform == SHARE_MEDIA.WEIXIN && TextUtils.isEmpty(intent.getStringExtra("share_webview"))){
			// Builds the mini-program card. webpageUrl is the fallback link, path carries the
			// current user's share code from AppConfigCache, and type 0 is the release build
			// according to the comment.
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = intent.getStringExtra("share_goods_url"); // 兼容低版本的网页链接
			miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";     // 小程序原始ID
			miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.path = "/pagesA/groupBooking/groupBooking?share_code="+ AppConfigCache.getUser().getShare_code();            //小程序页面路径;
			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = intent.getStringExtra("share_goods_name");                    // 小程序消息title
			msg.description = intent.getStringExtra("share_content");               // 小程序消息desc
			// The cover is a bundled drawable scaled to 400x320. bitmapToBytes recycles that
			// scaled copy once it has been encoded as PNG.
			thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_wxSalse);
			msg.thumbData = bitmapToBytes(Bitmap.createScaledBitmap(thumbBitmap, 400, 320, true), true);                      // 小程序消息封面图片，小于128k

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "";
			// Scene 0 is WeChat's chat-session scene, so the card goes to a chat rather than to
			// Moments.
			req.scene = 0;
			req.message = msg;
			wxApi.sendReq(req);
		}else {
			// The image branch needs the static shared bitmap. When it is null, only a toast is
			// shown and nothing is sent.
			Bitmap bitmap = MyGroupBuyActivityActivity.shareBitmap;
			if (bitmap == null) {
				Toast.makeText(TelnoTixGroupBuyShareActivity.this, getString(R.string.picture_from), Toast.LENGTH_SHORT).show();
				return;
			}
			// The target is nine tenths of each side; for example, 1000x2000 gives 900x1800.
			// compressBitmap turns that into inSampleSize 2, which decodes a 500x1000 RGB_565
			// image.
			Bitmap bitmaps =compressBitmap(bitmap,Math.round(bitmap.getWidth()*9/10f),Math.round(MyGroupBuyActivityActivity.shareBitmap.getHeight()*9/10f));

			WXImageObject imgObj = new WXImageObject(bitmaps);
			WXMediaMessage msgs = new WXMediaMessage();
			msgs.mediaObject = imgObj;

			//设置缩略图
			msgs.thumbData = bitmapToBytes(Bitmap.createScaledBitmap(bitmaps , 10, 10, true),false);

			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "";
			req.message = msgs;
			//以图片方式分享到朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			//调用api接口，发送数据到微信
			wxApi.sendReq(req);
		}

	}

	/**
	 * Bitmap --> byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		// Encodes the bitmap as PNG, where quality 100 has no effect because PNG is lossless. With
		// needRecycle set, the bitmap is freed right after encoding, so callers must not draw it
		// again.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so the bytes already copied into
			// result are unaffected.
			output.close();
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return result;
	}
	/**
	 * Re-encodes image as JPEG in memory, then decodes it back with RGB_565 pixels and a sample
	 * size derived from width and height. The result is reduced only by a whole-number factor, so
	 * it can come out smaller than the size asked for.
	 */
	public static Bitmap compressBitmap(Bitmap image,int width,int height) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		if ( baos.toByteArray().length / 1024>512) {    //压缩后图片大于512kb时重新压缩一次
			baos.reset();//重置baos即让下一次的写入覆盖之前的内容
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//将压缩后的图片保存到baos中

		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//将压缩后的图片保存的baos中的数据放到ByteArrayInputStream中
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight. The bitmap it returns is null and
		// is overwritten below.
		newOpts.inJustDecodeBounds = true;


		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;//降低图片从ARGB888到RGB565
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		// Passes the shorter wanted side as reqDiaplayWidth and the wanted pixel count as
		// reqDiaplayHeight, which matches how calculateSampleSize reads them.
		newOpts.inSampleSize = computeInSampleSize(newOpts, height > width ? width : height, width * height);//设置缩放比例

		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		// The RGB_565 setting made earlier still applies here, so the result uses half the bytes
		// per pixel of ARGB_8888.
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}
}
