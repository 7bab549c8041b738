/*
 * Places an app payment order and hands it to the installed payment client. WXorder checks the
 * network and the client's API level, then a worker thread builds an alphabetically ordered
 * parameter list, signs it with an uppercased MD5 over the pairs plus the key, posts it as XML to
 * order_url, and reads return_code and prepay_id from the reply. On success buyproductWX signs a
 * second parameter set with the same nonce and sends a PayReq through IWXAPI. Every worker outcome
 * posts exactly one message to mhander, which closes the progress dialog and, on failure, shows a
 * toast through m_context.
 */
package com.lorbetec.djxxx.wxapi;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WXUtil {
	
	private static final String TAG = "WX_PAY";
	
	public static final String APP_ID = "YOUR_WX_APP_ID"; 
	static public final String mch_id = "YOUR_MCH_ID";  //商户号
	static public final String trade_type = "APP"; //微信支付 交易类型
	public static final String order_url = "https://api.mch.weixin.qq.com/pay/unifiedorder"; //微信订单URL
	public static final String sign_key = "YOUR_SIGN_KEY"; //微信订单签名密匙
	public static final String notify_url = "http://pay.example/interface/wxpay.php"; //微信支付回调地址
	/**
	 * Holds the last order XML built by WXorder's worker thread; each new order overwrites it.
	 */
	static private String  orderXML = "";//微信支付请求的订单XML文件
	/**
	 * Set by WXorder's thread before posting; buyproductWX reads it, so the app-side signature
	 * carries the same nonce as the order.
	 */
	static private String m_nonce_str = ""; //随机数
	
	/**
	 * Set by showProgressDialog and cleared by dismissProgressDialog; null means no dialog is
	 * open.
	 */
	private static ProgressDialog mProgress = null; 
	
	/**
	 * Set by WXorder just before the thread starts; mhander uses it for its failure toasts.
	 */
	public static Context m_context = null;
	
	/**
	 * 关闭等待下单弹框
	 */
	static public void dismissProgressDialog(){
		// Nulling the field after dismiss makes a repeated call a no-op.
		if(mProgress != null){
			mProgress.dismiss();
			mProgress = null;
		}
	}
	
	/**
	 * Codes the worker thread posts to mhander; each order attempt posts exactly one of them.
	 */
	public static final int GET_ProductID_FAILE = 201;  //获取订单失败
	public static final int ProductID_ERROR     = 202; //请求订单异常，常见原因是网络
	public static final int GET_ProductID_FINISH = 203; //获取订单成功，已向微信发送支付请求
	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, so the
	 * worker thread can close the dialog and show toasts through it.
	 */
	private static final Handler mhander = new Handler(){

		
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			// Dismisses for every code, since the dialog is non-cancelable and this is the only
			// place the order flow closes it.
			dismissProgressDialog(); //关闭等待弹框
			if(msg.what == GET_ProductID_FAILE){
				Toast.makeText(m_context, "获取订单失败，请重试", Toast.LENGTH_SHORT).show();
			}else if(msg.what == ProductID_ERROR){
				Toast.makeText(m_context, "获取订单错误，请重试", Toast.LENGTH_SHORT).show();
			}else if(msg.what == GET_ProductID_FINISH){
				//支付请求已发送，无需处理
			}
			
		}
		
	};
	
	/**
	 * 显示等待下单弹框
	 */
	private static void showProgressDialog(Context context) {
		mProgress = new ProgressDialog(context);
		mProgress.setTitle(null);
		mProgress.setMessage("正在初始化支付，请稍等...");
		mProgress.setIndeterminate(false);
		// Not cancelable, so the user waits until mhander receives one of the three codes.
		mProgress.setCancelable(false);
		mProgress.show();
	}
	
    /**
     * 微信支付
     */
	public static void WXorder(final Context context,final String productPrice, final int productID, final String productName){
		Log.e("productPrice = ", productPrice);
		Log.e("productName = ", productName);
		Log.e("productID = ",String.valueOf(productID) );
		//1.网络判断
		if(!Util.isNetworkAvailable(context)){
			Toast.makeText(context, "网络连接失败，你暂时无法购买！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Clears the flag shared with WXPayEntryActivity at the start of each attempt.
		WXPayEntryActivity.Have_send_msg = false;
		
		//2.微信判断
		final IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		//判断当前是否可以支付
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		
		// Returns before m_context is set and before any dialog is shown, so nothing needs closing
		// on this path.
		if(!isPaySupported){
			Toast.makeText(context, "你没有安装微信，或者你的微信版本较低，暂时无法购买！", Toast.LENGTH_SHORT).show();
			return;
		}
		m_context = context;
		//3.创建下单请求线程，并进行下单
		{
			showProgressDialog(context);
			
			new Thread(){
				@Override
				public void run() {
								
					String IP    = Util.getPhoneIP();//获取本机IP
					// Stored in the static field rather than a local because buyproductWX signs
					// with the same value.
					m_nonce_str  = getNonceStr(); 				                                  //随机码
					String body  = productName;
					String out_trade_no = getOrderID(context, productID);			              //订单号
					String total_fee    = productPrice;						 		              //产品价格,分为单位
					
					//微信订单参数，按参数名字母顺序排列，最后一项为签名
					String[][] WXList = 
						{{"appid", 			APP_ID}, 			  //应用ID
						 {"body",			body}, 				  //产品描述
						 {"mch_id",     	mch_id}, 			  //商户号
						 {"nonce_str",		m_nonce_str}, 		  //随机码
						 {"notify_url", 	notify_url}, 		  //支付回调 服务器地址
					 	 {"out_trade_no",	out_trade_no}, 		  //订单ID
						 {"spbill_create_ip",IP}, 				  //手机IP 
						 {"total_fee", 		total_fee}, 		  //产品价格
						 {"trade_type", 	trade_type}, 		  //交易类型
						 {"sign", 			""}}; 				  //签名
					
					String signStr =""; //没有签名时的字符串
				
					//组建签名前的String
					int i = 0;
					// Stops before the last row so the empty sign entry is left out; the result
					// starts "appid=...&body=..." and ends "...&trade_type=APP", with & only
					// between pairs.
					for(i = 0; i < WXList.length-1; i++){
						if( i != 0)
							signStr += "&";
						signStr += WXList[i][0] + "=" + WXList[i][1];
						Log.e("WX_PAY", WXList[i][0]+"="+WXList[i][1]);
					}
					
					Log.e("WX_PAY",  signStr);
					signStr += "&key=" + sign_key; //签名规则：参数按照首字母排序，字符拼接成规定的字符串，然后按照自定义密匙签名后转换为大写
					// getMD5 yields 32 lowercase hex digits; uppercasing turns e.g. "a1b2..." into
					// "A1B2...".
					signStr = getMD5(signStr).toUpperCase(); //MD5签名
					
					Log.e("WX_PAY",  signStr);

					//签名后写入列表的最后一个
					WXList[WXList.length-1][1] = signStr;					
					String XML = "<xml>"; //根据每个参数生成XML文件
					
					for(i=0; i<WXList.length; i++){
						//转义XML特殊字符
						String value = String.valueOf(WXList[i][1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						String str = "<"+WXList[i][0]+">"+value+"</"+WXList[i][0]+">";
						XML += str;
					}

					
					XML += "</xml>";
					orderXML = XML;
					Log.e("WX_PAY",  "postXML = " + XML);
					
					try {
						byte[] buf = Util.httpPost(order_url,XML);
						if(buf != null && buf.length > 0){
							String content = new String(buf);
							// Removes all CR and LF characters before parsing.
							content = content.replaceAll("(\r\n|\r|\n|\n\r)", ""); //去除换行
							Log.e("WX_PAY",  "content=" + content);
							
							try{
					            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();   
					            //禁止DOCTYPE及外部实体
					            try {
					            	// Refuses any DOCTYPE in the reply; a parser lacking this
					            	// feature throws, which is ignored, and only entity expansion
					            	// stays turned off.
					            	factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					            } catch (ParserConfigurationException ignored) {
					            	//解析器不支持该特性时忽略
					            }
					            factory.setExpandEntityReferences(false);
					            DocumentBuilder builder = factory.newDocumentBuilder();
					            InputSource is = new InputSource(new StringReader(content));
					            Document document = builder.parse(is);
					            Element element = document.getDocumentElement();
					            NodeList books = element.getChildNodes();
					            boolean isGetSuccess = false; //标记是否获取成功
					            String prepay_id = null;  //微信交易ID
					            // Only direct children of the root are checked, so return_code and
					            // prepay_id must be top-level elements; their order does not
					            // matter.
					            if(books != null){
					            	Log.e("WX_PAY",  "len = " + String.valueOf(books.getLength()));
					            	int j=0;
					            	//查询，获取微信交易ID
					            	for(j=0; j<books.getLength(); j++){
					            		Node book = books.item(j);
					            		if(book.getNodeName().equals("return_code")){
					            			// The match ignores case; an element with no text
					            			// child makes getFirstChild return null, and the
					            			// resulting exception lands in the catch below as
					            			// GET_ProductID_FAILE.
					            			if(book.getFirstChild().getNodeValue().toUpperCase().equals("SUCCESS")){
					            				isGetSuccess = true;
					            			} 
					            			continue;
					            		} else if(book.getNodeName().equals("prepay_id")){
					            			prepay_id = book.getFirstChild().getNodeValue();
					            			continue;
					            		}
					            	}
					            }
					            
					            // Both are required: a SUCCESS return_code with no prepay_id still
					            // counts as failure.
					            if(isGetSuccess && prepay_id != null){//成功 并且 微信交易ID存在 下微信订单
					            	//向微信发请求，进行充值
					            	buyproductWX(api,prepay_id);
					            	mhander.sendEmptyMessage(GET_ProductID_FINISH);
					            }else{
					            	mhander.sendEmptyMessage(GET_ProductID_FAILE);
					            }
							}catch(Exception e){							
								Log.e("WX_PAY", "解析返回数据失败" + e.getMessage());
								mhander.sendEmptyMessage(GET_ProductID_FAILE);
							}
						}else{
							mhander.sendEmptyMessage(GET_ProductID_FAILE);
							Log.e("WX_PAY",  "请求得到的订单为空!");
						}
					} catch (Exception e) {
						//请求微信下单异常
						Log.e("WX_PAY", "请求订单失败" + e.getMessage());
						// Reached when httpPost throws; parse errors are caught above and yield
						// GET_ProductID_FAILE instead.
						mhander.sendEmptyMessage(ProductID_ERROR);
					}
				}
				
			}.start();
		}
		
	}
	
	
	
	
	/**
	 * 向微信发请求，进行充值
	 * @param api
	 * @param prepay_id
	 */
	public static void buyproductWX(IWXAPI api,String prepay_id){
		//创建支付信息
		String[][] buyList =
			{{"appid",   APP_ID}, 							     //应用ID 
			 {"noncestr",m_nonce_str}, 							 //随机数
			 {"package", "Sign=WXPay"}, 						 //固定信息 PackageString
			 {"partnerid", mch_id},   							 //商户号
			 {"prepayid", prepay_id},							 //微信交易ID
			 {"timestamp", String.valueOf(System.currentTimeMillis()/1000)}}; //时间戳,单位秒
		
		// Keys in buyList are already alphabetical, and unlike WXorder every row enters the string
		// because there is no sign row to skip.
		String signStr =""; //没有签名时的字符串
	
		//组建签名前的String，注意参数的顺序，否则签名失败
		for(int i = 0; i < buyList.length; i++){
			if( i != 0)
				signStr += "&";
			signStr += buyList[i][0] + "=" + buyList[i][1];
			Log.e("WX_PAY",  buyList[i][0]+"="+buyList[i][1]);
		}
		
		Log.e("WX_PAY",  signStr);
		signStr += "&key=" + sign_key; //签名规则：参数按照首字母排序，字符拼接成规定的字符串，然后按照自定义密匙签名后转换为大写
		signStr = getMD5(signStr).toUpperCase(); //MD5签名
		Log.e("WX_PAY",  signStr);
		
		//创建支付实例类
		PayReq req = new PayReq();
		// Fields are read by row index, so reordering buyList would require changing these lines
		// too.
		req.appId			= buyList[0][1];
		req.nonceStr		= buyList[1][1];
		req.packageValue	= buyList[2][1];
		req.partnerId		= buyList[3][1];
		req.prepayId		= buyList[4][1];
		req.timeStamp		= buyList[5][1];
		req.sign			= signStr;
		req.extData		= "app data";
		
		//发送请求充值
		api.sendReq(req);
	}
	
	
	/**
	 * 获取随机数
	 */
	public static String getNonceStr(){
		Random rand  = new Random();
		// randnum falls in 1000000..1999999, always seven digits; its MD5 is a 32-character
		// lowercase hex string, which the order and PayReq carry as the nonce.
		int randnum  = 1000000 + rand.nextInt(1000000);
		return getMD5(String.valueOf(randnum)); //转换为MD5格式
	}
	
	/**
	 * 计算字符串的MD5值（小写十六进制）
	 * @param plainText 待计算的字符串
	 * @return
	 */
	public static String getMD5(String plainText) {
		String md5Str = "";
        try {  
            //Create MD5 Hash  
            MessageDigest digest = MessageDigest  
                    .getInstance("MD5");  
            // getBytes uses the platform default charset, so non-ASCII input such as a Chinese
            // body is hashed as that encoding's bytes.
            digest.update(plainText.getBytes());  
            byte messageDigest[] = digest.digest();  
  
            //Create Hex String  
            StringBuffer hexString = new StringBuffer("");  
            for (int offset=0, b; offset<messageDigest.length; offset++) {
                b = messageDigest[offset];
                // Java bytes are signed; adding 256 maps e.g. -1 to 255 so toHexString gives "ff"
                // rather than "ffffffff".
                if(b<0){
                	b +=256;
                }
                // Pads values below 16, e.g. 10 becomes "0a", so each byte gives two digits and
                // the result is always 32 characters.
                if(b<16){
                	hexString.append("0");
                }
                hexString.append(Integer.toHexString(b));
            }
            md5Str = hexString.toString();//转换成16进制格式
  
        } catch (NoSuchAlgorithmException e) {  
        	// Callers receive an empty string rather than an exception.
        	md5Str = ""; 
            e.printStackTrace();  
        }  
        return md5Str;  
    }
	
	/**
	 * 将时间按照指定格式转换为字符串
	 * @param  date 日期
	 * @param  format 格式
	 * @return 返回时间字符串，异常返回空字符串
	 */
	public static String formatDateByFormat(Date date,String format){
		String result="";
		try{
			// A null date skips formatting, and an invalid pattern throws into the catch; both
			// return the empty result.
			if(date != null){
				SimpleDateFormat sdf = new SimpleDateFormat(format);
	            result =sdf.format(date);
	        }
		}catch(Exception ex){
			ex.printStackTrace();
		}
        return result; 
	}
	
	
	/**
	 * 生成订单号,UUID+当前时间+productID 取MD5
	 * @param context
	 * @param productID
	 * @return 返回用于微信充值的ID
	 */
	private static String getOrderID(Context context, int productID){
		 UUID uuid = UUID.randomUUID(); 
		 Date date = new Date();  
	     // productID is appended to the pattern; digits are not pattern letters in
	     // SimpleDateFormat, so productID 12 yields the 14-digit time followed by "12".
	     String cur_time = formatDateByFormat(date, "yyyyMMddHHmmss"+String.valueOf(productID)) ;  		 
		 // Hashing the random UUID with that string gives a 32-character lowercase hex order
		 // number, so out_trade_no has a fixed length whatever the productID.
		 return getMD5(uuid + cur_time);
	}
	
}
