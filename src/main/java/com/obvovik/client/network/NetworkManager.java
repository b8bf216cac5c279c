/*
 * Builds the request parameters for the client's API calls and hands each request to the shared
 * BaseNetworkManager instance. Each static method fills a fresh HashMap of form fields, or passes
 * null when an endpoint needs none. It then picks GET or POST and a fixed URL and forwards the
 * caller's CommonHttpResponser unchanged, so all response handling stays with the caller. Several
 * methods share one endpoint and differ only in which filter field they add. The login token is
 * the only shared state: many methods read it from PreferencesUtil at call time, some expect the
 * caller to pass it in, and some send none. Besides the app's own server, the WeChat OAuth and
 * user-info calls go to api.weixin.qq.com with GET.
 */
package com.obvovik.client.network;

import android.text.TextUtils;

import com.obvovik.commonlib.network.BaseNetworkManager;
import com.obvovik.commonlib.network.BaseNetworkManager.HTTP_REQUEST_TYPE;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so calls share nothing through this class; each method builds its own map and
 * reaches the network only through BaseNetworkManager.getInstance().
 */
public class NetworkManager {

	/**
	 * Registration sends the same three keys as modificationPwd (usertel, verify, pas) and differs
	 * only in the URL, so a key change on one usually belongs on both.
	 */
	public static void registerUser(String userTel, String verify, String pwd,
			CommonHttpResponser responser) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("usertel", userTel);
		params.put("verify", verify);
		// The password goes under the key "pas"; login and modificationPwd use the same key, so
		// the Java parameter name has no effect on the request.
		params.put("pas", pwd);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/register/registered", params, responser);
	}

	/**
	 * Posts only the phone number to the sms endpoint; registerUser and modificationPwd send the
	 * same usertel key together with a verify field.
	 */
	public static void sendVerify(String userTel, CommonHttpResponser responser) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("usertel", userTel);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/register/sms", params, responser);
	}

	/**
	 * Same field set as registerUser, posted to the findPassword endpoint instead.
	 */
	public static void modificationPwd(String userTel, String verify,
			String pwd, CommonHttpResponser responser) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("usertel", userTel);
		params.put("verify", verify);
		params.put("pas", pwd);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/register/findPassword", params,
				responser);
	}

	// 密码登录
	public static void login(String userTel, String pwd,
			CommonHttpResponser responser) {
		// Password login sends only usertel and pas and reads no stored token, unlike most account
		// methods below.
		Map<String, String> params = new HashMap<String, String>();
		params.put("usertel", userTel);
		params.put("pas", pwd);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/register/login", params, responser);
	}

	/**
	 * The four profile values are sent exactly as given; a null argument is kept, because HashMap
	 * accepts null values.
	 */
	public static void weChatLogin(String openId, String headImgUrl,
			String sex, String nickName, CommonHttpResponser responser) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("openid", openId);
		params.put("headimgurl", headImgUrl);
		params.put("sex", sex);
		params.put("nickname", nickName);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Register/wxlogin", params,
				responser);
	}

	/**
	 * A GET to the WeChat OAuth endpoint, whose URL ends in '?' like the other GET URLs here; note
	 * that the grandType argument is sent under the key grant_type.
	 */
	public static void getAccessToken(String appId, String secret, String code,
			String grandType, CommonHttpResponser responser) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", appId);
		params.put("secret", secret);
		params.put("code", code);
		params.put("grant_type", grandType);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.GET, "https://api.weixin.qq.com/sns/oauth2/access_token?", params, responser);

	}

	/**
	 * Unlike the other WeChat GET calls, this URL already carries appid in its query string, so
	 * the map adds only grant_type and refresh_token.
	 */
	public static void getRefreshToken(String grantType, String refreshToken,
			CommonHttpResponser responser) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("grant_type", grantType);
		params.put("refresh_token", refreshToken);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.GET, "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID", params,
				responser);
	}

	// 获取微信个人信息接口
	public static void getWeChatInfo(String accessToken, String openId,
			CommonHttpResponser responser) {
		// access_token and openid are the two values the WeChat OAuth token response returns,
		// which is what getAccessToken requests.
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("openid", openId);

		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.GET, "https://api.weixin.qq.com/sns/userinfo?", params,
				responser);

	}
	
	/**
	 * Latitude and longitude arrive as strings and are sent untouched, so the caller fixes their
	 * format and precision.
	 */
	public static void getHomeInfo(String lat,String lng,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", lat);
		params.put("lng", lng);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/index/indexlist", params,
				responser);
	}
	
	/**
	 * One of three shop-list methods that post to showStorelist; this one sends only page and
	 * location, while the other two add keywords or tag_id.
	 */
	public static void getNearbyShopAllList(int page,String lat,String lng,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a page of 2 into "2"; the value is not range-checked, so zero or
		// negative pages go to the server as given.
		params.put("page", String.valueOf(page));
		params.put("lat", lat);
		params.put("lng", lng);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/storec/showStorelist", params,
				responser);
	}
	
	/**
	 * Same endpoint and fields as getNearbyShopAllList plus "keywords", which is the only thing
	 * that makes this a search.
	 */
	public static void getNearbyShopBySearchList(int page,String keywords,String lat,String lng,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("keywords", keywords);
		params.put("lat", lat);
		params.put("lng", lng);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/storec/showStorelist", params,
				responser);
	}
	
	/**
	 * Same as the search variant but filters by tag_id, for example a tag id taken from
	 * getShopTagList.
	 */
	public static void getNearbyShopByTypeList(int page,String tagId,String lat,String lng,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("tag_id", tagId);
		params.put("lat", lat);
		params.put("lng", lng);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/storec/showStorelist", params,
				responser);
	}
	
	/**
	 * Passes null instead of a map because this endpoint takes no fields.
	 */
	public static void getShopTagList(CommonHttpResponser responser){
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/storec/showTaglist", null, responser);
	}
	
	/**
	 * Store detail is keyed only by storeid; no token is sent.
	 */
	public static void getShopDetailInfo(String storeid,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeid", storeid);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Storec/showStoredetails", params, responser);
	}
	
	/**
	 * Takes the token as an argument instead of reading preferences, so the caller must supply a
	 * current one; state is an int sent as its decimal string.
	 */
	public static void getMyRecommend(int page,String token,int state,String lat,String lng,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("token", token);
		params.put("state", String.valueOf(state));
		params.put("lat", lat);
		params.put("lng", lng);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/storec/showRecommendedc", params,
				responser);
	}
	
	public static void sendAddRecommendShop(String storeName,String storeImage,String storeTag
			,String storeAddress,String storeCity,String storeOwnerName,String storeOwnerTel,String storeOwnerTel2,CommonHttpResponser responser){
		
		// The token is read from preferences on every call, with "" as the default argument, so a
		// token saved after login takes effect on the next request.
		String token = PreferencesUtil
				.getString("token", "");
		
		// Nine fields are sent; storeImage is a String, so this method uploads no file and only
		// forwards whatever reference the caller already holds.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("store_name", storeName);
		params.put("store_image", storeImage);
		params.put("store_tag", storeTag);
		params.put("store_address", storeAddress);
		params.put("store_city", storeCity);
		params.put("store_owner_name", storeOwnerName);
		params.put("store_owner_tel", storeOwnerTel);
		params.put("store_owner_tel2", storeOwnerTel2);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/storec/addstore", params,
				responser);
	}
	
	/**
	 * Lists shop types for the add-store form; null params because the endpoint needs none.
	 */
	public static void getShopTypeForAddList(CommonHttpResponser responser){
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Storec/addstoreview", null,
				responser);
	}
	
	/**
	 * No fields; fetches the mall's tagged recommendations.
	 */
	public static void getMallRecom(CommonHttpResponser responser){
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/goodsIndexTag", null,
				responser);
	}
	
	/**
	 * Paging only: the page number is the sole field.
	 */
	public static void getMallMoreProduct(int page,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/moreGoods", params,
				responser);
	}
	
	/**
	 * No fields; returns the goods tags whose ids getGoodsByTagList and getGoodsByStoreList send
	 * as goodstagid.
	 */
	public static void getGoodsTagList(CommonHttpResponser responser){
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/showGoodsTag", null,
				responser);
	}
	
	/**
	 * First of four methods that post to showGoodslist; the extra key chooses the filter (keywords
	 * here, then sell, goodstagid, or goodstagid with goodsstroreid).
	 */
	public static void getGoodsByKeyList(int page,String keywords,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("keywords", keywords);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/showGoodslist", params,
				responser);
	}
	
	/**
	 * sell is forwarded as given; the method sets no default and does not check it.
	 */
	public static void getGoodsUpdateList(int page,String sell,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("sell", sell);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/showGoodslist", params,
				responser);
	}
	
	/**
	 * Filters goods by goodstagid alone.
	 */
	public static void getGoodsByTagList(int page,String goodsTagId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("goodstagid", goodsTagId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/showGoodslist", params,
				responser);
	}
	
	/**
	 * Sends both goodstagid and goodsstroreid; the Java name goodsStroreId maps to the key
	 * goodsstroreid as written.
	 */
	public static void getGoodsByStoreList(int page,String goodsTagId,String goodsStroreId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("goodstagid", goodsTagId);
		params.put("goodsstroreid", goodsStroreId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/showGoodslist", params,
				responser);
	}
	
	/**
	 * Adds the stored token alongside goodsid, whereas getGoodsFormatInfo and getGoodsCommentList
	 * send goodsid without a token.
	 */
	public static void getGoodsDetailInfo(String goodsId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("goodsid", goodsId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/goodsDetail", params,
				responser);
	}
	
	/**
	 * getStoreCommentList posts to the same goodsComments endpoint; this one keys by goodsid, the
	 * other by goodsstroreid.
	 */
	public static void getGoodsCommentList(int page,String goodsId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("goodsid", goodsId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/goodsComments", params,
				responser);
	}
	
	/**
	 * Specifications for one goods item, keyed by goodsid only.
	 */
	public static void getGoodsFormatInfo(String goodsId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsid", goodsId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/specifications", params,
				responser);
	}
	
	/**
	 * Same URL as getGoodsCommentList, with goodsstroreid in place of goodsid, so the key alone
	 * decides whether store or goods comments are asked for.
	 */
	public static void getStoreCommentList(int page,String goodsStroreId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("goodsstroreid", goodsStroreId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/goodsComments", params,
				responser);
	}
	
	/**
	 * Store detail in the mall section, keyed by goodsstroreid; it differs from getShopDetailInfo,
	 * which uses storeid on the Storec endpoint.
	 */
	public static void getStoreDetailInfo(String goodsStoreId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsstroreid", goodsStoreId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/goodsStoreDetail", params,
				responser);
	}
	
	/**
	 * Posts to the Goodsc collectionAdd; the seek and forum collect methods post to their own
	 * collectionAdd under Seephelpc and Forumc.
	 */
	public static void getGoodsCollect(String goodsId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("goodsid", goodsId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Goodsc/collectionAdd", params,
				responser);
	}
	
	/**
	 * Token comes from the caller here, while toCommitOrder reads it from preferences; goodsNumber
	 * is already a string, so any count formatting is the caller's job.
	 */
	public static void getConfirmOrder(String token,String goodsNumber,String goodsDetailsId,String userCouponsId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("goodsnumber", goodsNumber);
		
		params.put("goodsdetailsid", goodsDetailsId);
		params.put("usercouponsid", userCouponsId);
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Orderc/orderBy", params,
				responser);
	}
	
	/**
	 * Parameter order differs from getConfirmOrder (payType first, addressId last), so positional
	 * calls must be checked against this signature.
	 */
	public static void toCommitOrder(String payType,String goodsDetailsId,String goodsNumber,
			String userCouponsId,String addressId,CommonHttpResponser responser){
		
		// Reads the stored token itself, so the caller passes only order data.
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("paytype", payType);
		params.put("goodsdetailsid", goodsDetailsId);
		
		params.put("goodsnumber", goodsNumber);
		params.put("usercouponsid", userCouponsId);
		params.put("addressid", addressId);
		
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Orderc/orderPay", params,
				responser);
	}
	
	/**
	 * Pays an existing order by orderid and paytype; no token is added.
	 */
	public static void toCommitUnpayOrder(String orderId,String payType,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid",orderId);
		params.put("paytype",payType);
		 
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Orderc/orderPayment", params,
				responser);
	}
	
	/**
	 * Order detail is requested by orderid alone.
	 */
	public static void orderDetails(String orderId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid",orderId);
		 
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Orderc/orderDetail", params,
				responser);
	}
	
	/**
	 * Seven fields including a caller-supplied token; refundImg is a string value and no file is
	 * uploaded here.
	 */
	public static void orderTuiKuan(String token,String orderId,String reason,String refundImg,
			String supplement,String orderState,String refundType,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("orderid",orderId);
		params.put("reason",reason);
		params.put("refundimg", refundImg);
		params.put("supplement",supplement);
		params.put("orderstate", orderState);
		params.put("refundtype", refundType);
		 
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Orderc/addRefund", params,
				responser);
	}
	
	/**
	 * Caller supplies the token; it is the only field.
	 */
	public static void memberVip(String token,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		 
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/viptypelsit", params,
				responser);
	}
	
	/**
	 * Token, VIP type id and pay type are all taken from the caller.
	 */
	public static void vipTopup(String token,String vipTypeId,String payType,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("viptypeid", vipTypeId);
		params.put("paytype", payType);
		 
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/updateVip", params,
				responser);
	}
	
	/**
	 * money is a String and is sent unparsed; validation of the amount is left to the caller.
	 */
	public static void balanceTopup(String token,String money,String payType,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("money", money);
		params.put("paytype", payType);
		 
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/topUp", params,
				responser);
	}
	
	/**
	 * Posts the user id to Register/getConversation; no token is sent.
	 */
	public static void messageUid(String userId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Register/getConversation", params,
				responser);
	}
	
	/**
	 * No fields; returns the help types whose ids addSeek and the second getSeekList send as
	 * seephelpid.
	 */
	public static void getSeekType(CommonHttpResponser responser){
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Seephelpc/helpType", null, responser);
	}
	
	/**
	 * seepHelpId is an int; seepHelpId + "" gives the same text as String.valueOf, so 3 becomes
	 * "3".
	 */
	public static void addSeek(String seekTitle,String seekContent,String seekImg, int seepHelpId,String seekRess,CommonHttpResponser responser){
		
		// The token is read at call time, so the request carries the token stored when the seek is
		// posted.
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seektitle", seekTitle);
		params.put("seekcontent", seekContent);
		params.put("seekimg", seekImg);
		params.put("seephelpid", seepHelpId + "");
		params.put("seekress", seekRess);
		
		
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Seephelpc/seekAdd", params, responser);
	}
	
	/**
	 * Two overloads post to seeklist; Java chooses between them by argument types (String keywords
	 * versus int state plus String id), and this one filters by keywords.
	 */
	public static void getSeekList(int page,String keywords,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("keywords", keywords);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Seephelpc/seeklist", params, responser);
	}
	
	/**
	 * This overload filters by seekstate and seephelpid and sends no keywords key at all.
	 */
	public static void getSeekList(int page,int seekState,String seepHelpId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("seekstate", String.valueOf(seekState));
		params.put("seephelpid", seepHelpId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Seephelpc/seeklist", params, responser);
	}
	
	/**
	 * A GET whose URL ends in '?'; page, token and seekid go in the map, so reply paging and the
	 * user's token travel together.
	 */
	public static void getSeekDetail(int page,String seekId,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("token", token);
		params.put("seekid", seekId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.GET, "http://server.example/index/Seephelpc/seekdetail?", params, responser);
	}
	
	/**
	 * Sends exactly the same keys to the same replayadd URL as replySeek; parentId goes under
	 * seekreplayparentid.
	 */
	public static void sendSeekReply(String seekId,String parentId,String content,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seekid", seekId);
		params.put("seekreplayparentid", parentId);
		params.put("seekreplycontent", content);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Seephelpc/replayadd", params,
				responser);
	}
	
	/**
	 * Identical request to sendSeekReply, so a change to either one's keys leaves the two methods
	 * sending different requests.
	 */
	public static void replySeek(String seekId,String parentId,String content,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seekid", seekId);
		params.put("seekreplayparentid", parentId);
		params.put("seekreplycontent", content);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Seephelpc/replayadd", params,
				responser);
	}
	
	/**
	 * No action flag is sent, so the request is the same whether the caller means to collect or to
	 * cancel.
	 */
	public static void collectOrCancleSeek(String seekId,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seekid", seekId);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Seephelpc/collectionAdd", params, responser);

	}
	
	/**
	 * A GET like likeForum, with the token and seekreplyid in the map.
	 */
	public static void likeSeek(String seekReplyId,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seekreplyid", seekReplyId);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.GET,
				"http://server.example/index/Seephelpc/addSeekReplay?", params, responser);
	}
	
	/**
	 * Appends text to an existing seek via seekAddTo, using the same seekcontent key that addSeek
	 * uses.
	 */
	public static void appendSeekQuestion(String seekId,String seekContent,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seekid", seekId);
		params.put("seekcontent", seekContent);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Seephelpc/seekAddTo", params, responser);
	}
	
	/**
	 * Lists candidates for thanking by seekid alone, with no token; its results suit the list that
	 * overSeek takes.
	 */
	public static void getThankedPersonList(String seekId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("seekid", seekId);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Seephelpc/seekEndList", params, responser);
	}
	
	
	/**
	 * Closes a seek; the thank fields are added only for state 1, as traced below.
	 */
	public static void overSeek(List<String> thankedList,String thankTitle,String seekId,int seekState,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("seekid", seekId);
		params.put("seekstate", String.valueOf(seekState));
		
		// Only seekState 1 adds thankuserid and thanktitle; any other state sends just token,
		// seekid and seekstate.
		if(seekState == 1){
			String thankUserIds = "";
			// An empty list leaves thankUserIds as ""; a null list throws NullPointerException at
			// size() before any request is sent.
			if(thankedList.size() != 0)
			{
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < thankedList.size(); i++) {
					// A comma follows every element except the last, so ["12","34","56"] becomes
					// "12,34,56" and ["12"] becomes "12".
					sb.append(thankedList.get(i)+ (i == thankedList.size()-1?"":","));
				}	
				
				thankUserIds = sb.toString();
			}
			
			params.put("thankuserid", thankUserIds);
			
			// TextUtils.isEmpty is true for null and for "", and either one falls back to the
			// built-in thank message.
			params.put("thanktitle", TextUtils.isEmpty(thankTitle) ? "感谢各位亿友！" : thankTitle);
		}
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Seephelpc/seekEnd", params, responser);
	}
	
	/**
	 * @param type
	 * 0：我发起的、1：我参与的 、2：我的收藏
	 * @param responser
	 */
	public static void myInitiate(int type,int seekState,int page, CommonHttpResponser responser) {
		
		// The token is added for all three types; the branches below only choose the URL and the
		// extra fields.
		String token = PreferencesUtil
				.getString("token", "");

		String url = "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// Type 0 is the only case that sends seekstate; the seekState argument is ignored for the
		// other types.
		if(type == 0){
			url = "http://server.example/index/Personal/myInitiate";
			params.put("seekstate", seekState+"");
			params.put("page", page+"");
		}
			
		
		 // Type 1 sends only the token, so page is ignored as well.
		 if(type == 1)
			url = "http://server.example/index/Personal/myParticipation";
		 // Type 2 sends page but not seekstate.
		 if(type == 2){
			 url = "http://server.example/index/Personal/MyCollection";
			 params.put("page", page+"");
		 }
		
		// The ifs are independent but test one value, so at most one branch runs; any other type
		// leaves url as the "" it was initialised to.
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, url, params, responser);
	}
	
	/**
	 * Both profile reads send only the token, but to different endpoints: Oneself/myDetail here
	 * and register/editInformation in getMineInfo.
	 */
	public static void getPersonalInfo(CommonHttpResponser responser) {
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/myDetail", params,
				responser);
	}
	
	/**
	 * Fetches the profile data through register/editInformation; modificationInfo posts changes to
	 * Register/updateInformation.
	 */
	public static void getMineInfo(CommonHttpResponser responser) {
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/register/editInformation", params,
				responser);
	}
	
	/**
	 * Argument names differ from the keys: userName→nickname, motto→individuation,
	 * birthday→dateofbirth, headIconUrl→userphoto.
	 */
	public static void modificationInfo(String userName,String motto
			,String birthday,String headIconUrl,String sex ,CommonHttpResponser responser) {
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("nickname", userName);
		params.put("individuation", motto);
		params.put("dateofbirth", birthday);
		params.put("userphoto", headIconUrl);
		params.put("sex", sex);
		
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Register/updateInformation", params,
				responser);
	}
	
	/**
	 * Wallet summary; the token is the only field.
	 */
	public static void getMyWallet(CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Walletc/myWallet", params,
				responser);
	}
	
	/**
	 * Wallet entries list; sends no page, so paging is not requested from this side.
	 */
	public static void getParticularsList(CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Walletc/walletlist", params,
				responser);
	}
	
	/**
	 * One wallet entry, keyed by walletid together with the token.
	 */
	public static void getBillDetails(String walletId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("walletid", walletId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Walletc/walletDetail", params,
				responser);
	}
	
	/**
	 * Lists the user's addresses; the ids returned feed addressid in the methods below.
	 */
	public static void getPersonalAddress(CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/addressList", params,
				responser);
	}
	
	/**
	 * Adds an address from six location fields plus the stored token; no addressid is sent,
	 * because the address does not exist yet.
	 */
	public static void addAddress(String provinces,String city,String county
			,String detail,String receiver,String tel,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		params.put("provinces", provinces);
		params.put("city", city);
		params.put("county", county);
		params.put("detail", detail);
		params.put("receiver", receiver);
		params.put("tel", tel);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/addressAdd", params,
				responser);
	}
	
	
	/**
	 * Posts only token and addressid to addressEdit, which fetches an address for editing, whereas
	 * confirmFinishAddress sends the edited fields.
	 */
	public static void confirmAddress(String addressId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		params.put("addressid", addressId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/addressEdit", params,
				responser);
	}
	
	/**
	 * Sends the full field set plus addressid but no token, so the address is identified by
	 * addressid alone.
	 */
	public static void confirmFinishAddress(String provinces,String city,String county
			,String detail,String receiver,String tel,String addressId,CommonHttpResponser responser){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("provinces", provinces);
		params.put("city", city);
		params.put("county", county);
		params.put("detail", detail);
		params.put("receiver", receiver);
		params.put("tel", tel);
		params.put("addressid", addressId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/addressUpdate", params,
				responser);
	}
	
	/**
	 * Deletes by addressid only; no token is added.
	 */
	public static void deleteAddress(String addressId,CommonHttpResponser responser){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("addressid", addressId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Oneself/addressDelete", params,
				responser);
	}
	
	/**
	 * Marks an address as selected with token and addressid.
	 */
	public static void selectedAddress(String addressId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("addressid", addressId);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/addressSelect", params, responser);
	}
	
	/**
	 * All four values, page included, are strings here, so the caller formats the page number.
	 */
	public static void attention(String type,String token,String page,String people,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("token", token);
		params.put("page", page);
		params.put("people", people);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/oneself/myFocuson", params, responser);
	}
	
	/**
	 * signIn and addSign differ only in URL: signin here, signinAdd there.
	 */
	public static void signIn(CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/signin", params, responser);
	}
	
	/**
	 * Posts the stored token to signinAdd.
	 */
	public static void addSign(CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/signinAdd", params, responser);
	}
	
	/**
	 * page + "" turns 1 into "1", the same text String.valueOf gives.
	 */
	public static void integralList(int page,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", page+"");
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/jifenList", params, responser);
	}
	
	/**
	 * The opinion text goes under the key "yijian", and no token is sent.
	 */
	public static void feedBack(String opinion,CommonHttpResponser responser){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("yijian", opinion);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/yijian", params, responser);
	}
	
	/**
	 * couponState is sent as usercouponsstate, unchanged.
	 */
	public static void myCoupons(String couponState,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("usercouponsstate", couponState);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/oneself/myCouponsdetail", params, responser);
	}
	
	/**
	 * orderState is a String and page an int; only page is converted.
	 */
	public static void getOrderList(String orderState,int page,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("orderstate", orderState);
		params.put("page", page+"");
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/orderc/orderlist", params, responser);
	}
	
	/**
	 * cType is sent as ctype and chooses which collection list the server returns.
	 */
	public static void getCollectData(String cType,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("ctype", cType);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/myCollection", params, responser);
	}
	
	/**
	 * Token comes from the caller; both scores are strings, so the rating scale is not checked
	 * here.
	 */
	public static void getSendComment(String goodsId,String token,String title,
			String img,String attitudeScore,String goodsScore,String orderId,CommonHttpResponser responser){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsid", goodsId);
		params.put("token", token);
		params.put("title", title);
		params.put("img", img);
		params.put("attitudescore", attitudeScore);
		params.put("goodsscore", goodsScore);
		params.put("orderid", orderId);
		
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Orderc/orderEvaluate", params, responser);
	}
	
	/**
	 * Deletes by orderid with a caller-supplied token.
	 */
	public static void delOrder(String orderId,String token,CommonHttpResponser responser){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		params.put("token", token);
		
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/orderc/orderDel", params, responser);
	}
	
	/**
	 * Sends the new orderstate as given; the method does not check which transitions are allowed.
	 */
	public static void stateChange(String token,String orderId,String orderState,CommonHttpResponser responser){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("orderid", orderId);
		params.put("orderstate", orderState);
		
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Orderc/orderUpdate", params, responser);
	}
	
	/**
	 * No fields, so null is passed as params.
	 */
	public static void getNoticeThankInfo(CommonHttpResponser responser){
		
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Found/foundList", null, responser);
	}
	
	/**
	 * Adds the stored token to the ranking request.
	 */
	public static void getRankingTopInfo(CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Found/rankingList", params, responser);
	}
	
	/**
	 * expire is forwarded as the only field, without a token.
	 */
	public static void getRankingDetail(String expire,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("expire", expire);
		
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Found/rankinglistdetail", params, responser);
	}
	
	/**
	 * forumType is sent under the key fourmtype, and the URL path is fourmclist, both as written.
	 */
	public static void getForumList(int page,String forumType,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("fourmtype", forumType);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Forumc/fourmclist", params, responser);
	}
	
	/**
	 * Detail and reply paging share one request: page, forumid and the stored token.
	 */
	public static void getForumDetail(int page,String forumId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("forumid", forumId);
		params.put("token", token);
		
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Forumc/foutmDetail", params,
				responser);
	}
	
	/**
	 * The boolean chooses the type value, so liking and unliking go through one GET endpoint.
	 */
	public static void likeForum(String forumId,boolean like,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		 
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",token);
		params.put("forumid", forumId);
		
		// true sends type "t" and false sends "r"; no other value can be produced.
		if(like)
			params.put("type", "t");
		else
			params.put("type", "r");
		
		// GET with a URL ending in '?', the same shape as likeSeek.
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.GET,
				"http://server.example/index/Forumc/addFourmGood?", params, responser);
	}
	
	/**
	 * Like collectOrCancleSeek, this carries no action flag, so collecting and cancelling send the
	 * same request.
	 */
	public static void collectOrCancleForum(String forumId,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",token);
		params.put("forumid", forumId);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Forumc/collectionAdd", params, responser);
	}
	
	/**
	 * Images and video are plain string fields; nothing is uploaded by this method.
	 */
	public static void issueForum(String title,String img,String video,
			String ress,String videoImg,CommonHttpResponser responser){
		
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",token);
		params.put("fourmtitle", title);
		params.put("fourmimg", img);
		params.put("fourmvideo", video);
		params.put("fourmress", ress);
		params.put("videoimg", videoImg);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Forumc/fournAdd", params, responser);
	}
	
	
	/**
	 * pid is sent as given for the parent reply id.
	 */
	public static void sendForumReply(String forumId,String replyTitle,String pid,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",token);
		params.put("forumid", forumId);
		params.put("fourmreplaytitle", replyTitle);
		params.put("pid", pid);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Forumc/addFourmReplay", params, responser);
	}
	
	/**
	 * Follows the user given by focusUserId, using the stored token.
	 */
	public static void sendAttentionUser(String focusUserId,CommonHttpResponser responser){
		String token = PreferencesUtil
				.getString("token", "");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",token);
		params.put("focususerid", focusUserId);
		
		BaseNetworkManager.getInstance().sendRequest(HTTP_REQUEST_TYPE.POST,
				"http://server.example/index/Oneself/FocusOnAdd", params, responser);
	}
	
	/**
	 * Token comes from the caller here, unlike the three sibling list methods, which send no
	 * token.
	 */
	public static void getSeekUserInfo(String userId,String token,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid",userId);
		params.put("token",token);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Personal/information", params,
				responser);
	}
	
	/**
	 * A GET with page and userid.
	 */
	public static void getSeekUserHelp(int page,String userId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("userid",userId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.GET, "http://server.example/index/Personal/seepHelp?", params,
				responser);
	}
	
	/**
	 * A GET with the same two fields as getSeekUserHelp, sent to personalReply.
	 */
	public static void getSeekUserReply(int page,String userId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("userid",userId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.GET, "http://server.example/index/Personal/personalReply?", params,
				responser);
	}
	
	/**
	 * Same fields as the two methods above, but sent with POST rather than GET.
	 */
	public static void getSeekUserCollect(int page,String userId,CommonHttpResponser responser){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("userid",userId);
		
		BaseNetworkManager.getInstance().sendRequest(
				HTTP_REQUEST_TYPE.POST, "http://server.example/index/Personal/personalCollection", params,
				responser);
	}
	
}
