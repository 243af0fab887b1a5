/*
 * Builds and sends HTTP requests for coupon lists, rankings, search, orders, user accounts and app
 * configuration, each as a static method that assembles form fields and hands the finished request
 * to OkHttpUtils. Results reach the caller only through the supplied Callback, so the request
 * methods return nothing. Most methods read device values from DeviceInfo (cid, imei, imsi,
 * version code, utoken) and pass a per-endpoint subset, ending with the date as yyyy-MM-dd,
 * through signParams to produce the posted token field. The order of values given to signParams
 * differs by endpoint and is independent of the order of posted fields, so the two must be changed
 * together. No state is kept between calls apart from the constant URLs and APPID.
 */
package com.briroza.tjkuhc.core.api;

import android.net.Uri;

import com.briroza.tjkuhc.core.base.BaseApplication;
import com.briroza.tjkuhc.core.util.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {
    /**
     * Posted as the appid field by most requests. getScreen, openInfo and openHsg also mix it into
     * their signatures, so changing it changes those tokens too.
     */
    private static final String APPID = "YOUR_APP_ID";

    /**
     * Endpoint constants. Several requests, such as screen, config, sms and remit, write their URL
     * inline instead and are not listed here.
     */
    private static  final String URL_DTK_DDQ_LIST = "https://api.coupon.example/svc/api/v1//dtk/ddq/list";
    private static final String URL_DTK_RANK_LIST = "https://api.coupon.example/svc/api/v1/dtk/rank/list";
    private static final String URL_USER_REGISTER = "https://api.coupon.example/svc/api/v2/app/user/register";
    private static final String URL_USER_LOGIN = "https://api.coupon.example/svc/api/v2/app/user/login";
    private static final String URL_USER_INFO = "https://api.coupon.example/svc/api/v2/app/user/info";
    private static final String URL_USER_ORDER_LIST = "https://api.coupon.example/svc/api/v2/app/user/order/list";
    private static final String URL_LIKE_ITEMS = "https://api.coupon.example/svc/api/v2/helps/like2";
    /**
     * This URL and URL_GET_KEYWORD_ITEMS use a different host and carry the API key as a path
     * segment. searchKeyword extends the second one with further path segments through buildUrl.
     */
    private static final  String URL_SUPER_CLASSIFY = "http://v2.api.haodanku.com/super_classify/apikey/YOUR_HAODANKU_APIKEY";
    private static final String URL_GET_KEYWORD_ITEMS= "http://v2.api.haodanku.com/get_keyword_items/apikey/YOUR_HAODANKU_APIKEY";
    private static final String URL_LOGOUT_USER =  "https://api.coupon.example/svc/api/v2/app/user/logout";
    private static final String URL_UPDATE_PASSWORD =  "https://api.coupon.example/svc/api/v2/app/user/updpwd";

    private static final  String  URL_MATERIAL_LIST =  "https://api.coupon.example/svc/api/v1/app/material/list2";
    private static final String URL_USER_ORDER_RLIST="https://api.coupon.example/svc/api/v2/app/user/order/rlist";
    private static final String URL_ACT_BAG_LIST = "https://api.coupon.example/svc/api/v2/app/act/bag/list";
    private static final  String URL_ACT_BAG_TURN = "https://api.coupon.example/svc/api/v2/app/act/bag/turn";
    private static final String URL_GET_SHOP_XP_GOODS = "https://api.coupon.example/svc/api/v2/shops/xp/goods";
    private static final String URL_ADD_ORDER = "https://api.coupon.example/svc/api/v2/app/user/order/add";
    private static final String URL_USER_ORDER_DLIST = "https://api.coupon.example/svc/api/v2/app/user/order/dlist";
    private static final String URL_SHOPS_LIST = "https://api.coupon.example/svc/api/v1/shops/list";
    private static final String URL_HDK_LIST = "https://api.coupon.example/svc/api/v1/hdk/list";
    private static final String URL_HDK_RANK_LIST = "https://api.coupon.example/svc/api/v1/hdk/rank/list";

    /**
     * Posts the map exactly as given, with no token and no added appid. Callers must put appid and
     * any other required fields into the map themselves, as getMaterialList does.
     */
    public static void postMaterialList(Map<String,String> params, Callback<String> callback){
        PostFormBuilder postF = OkHttpUtils.post().url(URL_MATERIAL_LIST);
        postF.params(params);
        postF.build().execute(callback);
    }

    /**
     * minId is sent as pageNum and back as pageSize. For example, minId 2 and back 20 post
     * material_id, pageNum=2, pageSize=20 and appid. No token is computed for this endpoint.
     */
    public static  void getMaterialList(String cid,int minId,int back,Callback<String> callback){
        Map<String,String> params = new HashMap<>();
        params.put("material_id",cid);
        params.put("pageNum",minId+"");
        params.put("pageSize",back+"");
        params.put("appid",APPID);
        postMaterialList(params,callback);
    }

    /**
     * Appends each entry as "/key/value" path segments. HashMap iteration order is not defined, so
     * segment order can vary. Values are percent-encoded, and a null value becomes
     * the text "null". An empty map returns url unchanged.
     */
    public static String buildUrl (String url ,Map<String,String> ps){
        // Only the value goes through Uri.encode. Keys are appended as written, so they must
        // already be safe to use as path segments.
        String building = url;
        for (String key:ps.keySet()) {
            String v = ps.get(key);
            building += "/"+key+"/"+Uri.encode(v);
        }
        return building;
    }

    /**
     * Puts every search parameter into the URL path through buildUrl, then sends that URL as a
     * POST with no form body and no token. back is fixed at 20 items. A cid of -1 leaves the cid
     * segment out. For example, minId 0 and cid 3 give a URL ending in keyword, back/20, min_id/0
     * and cid/3 segments, in HashMap order.
     */
    public static void searchKeyword(int minId , String key , int cid ,Callback<String> callback){
        Map<String,String> ps = new HashMap<>();
        // Two category labels are replaced by other search terms before sending, and any other key
        // is sent unchanged. key must be non-null, because equals is called on it.
        if(key.equals("鞋品"))
            key = "运动鞋";
        if (key.equals("文体"))
            key = "健身器材";
        ps.put("keyword",key);
        ps.put("back","20");
        ps.put("min_id",minId+"");
        if(cid!=-1)
            ps.put("cid",cid+"");
        String url = buildUrl(URL_GET_KEYWORD_ITEMS,ps);
        PostFormBuilder postF = OkHttpUtils.post().url(url);
        postF.build().execute(callback);
    }

    /**
     * turn is posted as min_id and back as back. The token signs only fixed values (utype 0, minid
     * 0, nav 4, endid 9) plus utoken and the date, so it does not change as the caller pages. sort
     * and cid are posted but not signed.
     */
    public static  void getHdkList(int turn,int back ,Callback<String> callback){
        String utoken = DeviceInfo.getUtoken();
        String utype = "0";
        String nav = "4";
        String sort = "9";
        String cid = "0";
        String minid="0";
        String endid = "9";
        //签名token
        String token = signParams(utype,utoken,minid,nav,endid,DeviceInfo.formatDate("yyyy-MM-dd"));
        PostFormBuilder post = OkHttpUtils.post().url(URL_HDK_LIST);
        post.addParams("appid",APPID)
                .addParams("back",back+"")
                .addParams("ctype",0+"")
                .addParams("min_id",turn+"")
                .addParams("nav",nav)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("cid",cid)
                .addParams("sort",sort)
                .build().execute(callback);
    }

    /**
     * The category id goes into the path, so cid 5 posts to .../shops/list/5. The only form field
     * is appid, and no token is computed.
     */
    public static void getShopList(int cid , final Callback<String> callback){

        PostFormBuilder post = OkHttpUtils.post().url(URL_SHOPS_LIST+"/"+cid);
        post.addParams("appid",APPID).build().execute(callback);
    }

    /**
     * pid is passed to signParams twice, so the signed string is
     * vscode_cid_imei_imsi_pid_pid_utoken_date.
     */
    public static  void getUserOrderDList(String pid, String utoken , Callback<String> callback){
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        String token = signParams(vscode,cid,imei,imsi,pid,pid,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
        PostFormBuilder post = OkHttpUtils.post().url(URL_USER_ORDER_DLIST);
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("pid",pid)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("vscode",vscode)
                .build().execute(callback);
    }

    /**
     * turn selects the endpoint. 0 calls the bag list URL and any other value calls the turn URL.
     * Both post the same fields, but the token signs the same values in a different order.
     */
    public static  void getBagList(int turn,String pid , String utoken , Callback<String> callback){
        PostFormBuilder post;
        String url = "";
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token ;
        // The list request signs in the order vscode, cid, imei, imsi, pid, utoken, date.
        if(turn == 0){
            token = signParams(vscode,cid,imei,imsi,pid,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
            url = URL_ACT_BAG_LIST;
        }else{
            // The turn request signs in the order vscode, imsi, pid, cid, imei, utoken, date. Each
            // order must stay matched to its own endpoint.
            token = signParams(vscode,imsi,pid,cid,imei,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
            url = URL_ACT_BAG_TURN;
        }
        post = OkHttpUtils.post().url(url);
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("vscode",vscode)
                .addParams("pid",pid)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .build().execute(callback);
    }

    /**
     * Signs vscode, cid, imei, imsi, pid, oid, utoken and the date. dtype is posted but left out
     * of the token.
     */
    public static  void addOrder(String oid,String pid , String utoken ,String dtype,Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_ADD_ORDER);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,pid,oid,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("oid",oid)
                .addParams("pid",pid)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("vscode",vscode)
                .addParams("dtype",dtype)
                .build().execute(callback);
    }

    /**
     * oldMin is posted as ptype and is also the first signed value. size and pageSize are posted
     * as pageNum and pageSize without being signed. An int is joined through toString, so oldMin 3
     * with keyword "a" signs 3_a_new_0_utoken_date. A null keyword drops out of the token
     * entirely.
     */
    public static void getLikeHelps(int oldMin , String keyword ,int size,int pageSize,Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_LIKE_ITEMS);
        String utoken = DeviceInfo.getUtoken();
        String sort = "new";
        String utype = "0";
        //签名token
        String token = signParams(oldMin,keyword,sort,utype,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));

        post.addParams("appid",APPID)
                .addParams("pageNum",size+"")
                .addParams("pageSize",""+pageSize)
                .addParams("ptype",oldMin+"")
                .addParams("para",keyword)
                .addParams("sort",sort)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("utype",utype).build().execute(callback);
    }

    /**
     * The page size is fixed at 20. The token signs stype, utoken, utype and the date. utype is
     * signed but not posted, and min_id is posted but not signed.
     */
    public static void getHdkRankList(int stype,int minId, Callback<String> callback){
        String   stype1 = stype+"";
        int back  = 20;
        String   min_id = minId+"";
        PostFormBuilder post = OkHttpUtils.post().url(URL_HDK_RANK_LIST);
        String utoken = DeviceInfo.getUtoken();
        String utype = "0";
        //签名token
        String token = signParams(stype,utoken,utype,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("back",back+"")
                .addParams("ctype",0+"")
                .addParams("min_id",min_id)
                .addParams("stype",stype1)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .build().execute(callback);
    }

    /**
     * The caller's ctype lands in getRankList's cid parameter. getRankList is called with ctype 1,
     * page 1 and 30 items, so the request posts cat=1 and ctype equal to the value passed in here.
     */
    public static void getDefaultRankList(int ctype, Callback<String> callback){
        getRankList(1,ctype,1,30,callback);
    }

    /**
     * Parameters and form fields are crossed: the ctype argument becomes cat, cid becomes ctype,
     * min_id becomes pageId and back becomes pageSize. The token signs "0", utoken, cid and the
     * date, so among the posted paging and category values only cid affects the signature. utype
     * is posted but not signed.
     */
    public static void getRankList(int ctype,int cid, int min_id, int back, Callback<String> callback){
        String   _cid = cid+"";
        String   _min_id = min_id+"";
        String   _back = back+"";
        PostFormBuilder post = OkHttpUtils.post().url(URL_DTK_RANK_LIST);
        String utoken = DeviceInfo.getUtoken();
        String utype = "0";
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        //签名token
        String token = signParams("0",utoken,cid,date);
        post.addParams("appid",APPID)
                .addParams("cat",""+ctype)
                .addParams("ctype",_cid)
                .addParams("pageId",_min_id)
                .addParams("pageSize",_back)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("utype",utype)
                .build().execute(callback);
    }

    /**
     * Signs the same values, in the same order, as the bag list request: vscode, cid, imei, imsi,
     * pid, utoken and the date. pageNum and pageSize are posted unsigned, so paging does not
     * change the token.
     */
    public static void getUserOrderRList(int pageNum,int pageSize,String pid , String utoken , Callback<String> callback){
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,pid,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
        PostFormBuilder post = OkHttpUtils.post().url(URL_USER_ORDER_RLIST);
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("pid",pid)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("vscode",vscode)
                .addParams("pageNum",pageNum+"")
                .addParams("pageSize",pageSize+"")
                .build().execute(callback);
    }

    /**
     * mid is a fixed value posted as fid. utype "0" is signed twice, once before mid and once
     * after utoken, and is posted both as utype and as rtype. min_id and back go out as pageNum
     * and pageSize and are not signed.
     */
    public static void getShopGoods(int min_id,int back,Callback<String> callback){
        String mid = "2016802011";
        String utoken = DeviceInfo.getUtoken();
        String utype = "0";
        //签名token
        String token = signParams(utype,mid,utoken,utype,DeviceInfo.formatDate("yyyy-MM-dd"));
        PostFormBuilder post = OkHttpUtils.post().url(URL_GET_SHOP_XP_GOODS);
        post.addParams("appid",APPID)
                .addParams("fid",mid)
                .addParams("pageNum",min_id+"")
                .addParams("pageSize",back+"")
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("utype",utype)
                .addParams("rtype",utype)
                .build().execute(callback);
    }

    // joins the non-null values with "_" and signs the result
    private static String signParams(Object... args){
        // param starts empty, and each non-null argument adds an underscore followed by its
        // toString text.
        String param = "";
        for ( Object o: args
                ) {
            // Null arguments are skipped entirely, so they shift the later values instead of
            // leaving an empty slot. For example, (12, "a", null, "b") builds "_12_a_b".
            if(o!= null)
                param += "_"+o.toString();
        }
        // substring(1) drops the leading underscore, giving "12_a_b", and DeviceInfo.encrypt turns
        // that into the token. If no argument is non-null, param stays empty and substring(1)
        // throws StringIndexOutOfBoundsException. Every call here passes the formatted date as its
        // last argument.
        return DeviceInfo.encrypt(param.substring(1));
    }

    /**
     * A plain GET to the fixed URL, with the API key in the path and no form fields or token.
     */
    public static void getSuperClassify(Callback<String> callback){
        OkHttpUtils.get().url(URL_SUPER_CLASSIFY).build().execute(callback);
    }

    /**
     * Fields are crossed relative to the parameter names: dtype is posted as dstatus while the
     * dtype field is always "0", oid is posted as pid, and uid is posted as utoken. For example,
     * dtype 2 signs vscode_cid_imei_imsi_oid_0_2_uid_date. page and size are not signed.
     */
    public static void getUserOrderList(int page,int size,int dtype,String oid,String uid,Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_USER_ORDER_LIST);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,oid,"0",dtype+"",uid,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("dstatus",dtype+"")
                .addParams("dtype","0")
                .addParams("pid",oid)
                .addParams("token",token)
                .addParams("utoken",uid)
                .addParams("vscode",vscode)
                .addParams("pageNum",""+page)
                .addParams("pageSize",""+size)
                .build().execute(callback);
    }


    /**
     * The token covers the device values plus phone and code. dtype and city are posted unsigned.
     * utoken comes from DeviceInfo, not from a parameter.
     */
    public static void loginUser(String phone,int dtype,String code,String city , Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_USER_LOGIN);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,phone,code,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
            .addParams("cid",cid)
            .addParams("imei",imei)
            .addParams("imsi",imsi)
            .addParams("phone",phone)
            .addParams("dtype",dtype+"")
            .addParams("city",city)
            .addParams("code",code)
            .addParams("token",token)
            .addParams("utoken",DeviceInfo.getUtoken())
            .addParams("vscode",vscode)
            .build().execute(callback);
    }

    /**
     * Signed exactly like loginUser (vscode, cid, imei, imsi, phone, code, date), so pwd and city
     * are outside the token.
     */
    public static void registerUser(String phone ,String pwd,String code,String city  , Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_USER_REGISTER);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,phone,code,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("phone",phone)
                .addParams("pwd",pwd)
                .addParams("city",city)
                .addParams("code",code)
                .addParams("token",token)
                .addParams("utoken",DeviceInfo.getUtoken())
                .addParams("vscode",vscode)
                .build().execute(callback);
    }

    /**
     * The token includes credit whatever type is, along with pid, phone, code and utoken.
     */
    public static void updatePassword( String phone ,String code ,int type,String credit,String pid ,String utoken   , Callback<String> callback){
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,pid,credit,phone,code,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
        // The fields are built as a map and sent with params, because the credit field is added
        // only for some values of type.
        Map<String ,String> ps = new HashMap<>();
        ps.put("cid",cid);
        ps.put("imei",imei);
        ps.put("imsi",imsi);
        ps.put("phone",phone);
        ps.put("code",code);
        ps.put("pid",pid);
        ps.put("token",token);
        ps.put("utoken",utoken);
        ps.put("vscode",vscode);
        ps.put("appid",APPID);
        // Type 0 sends credit as pwd and type 1 sends it as wechat. Any other type adds neither
        // field.
        if(type == 0){
            ps.put("pwd",credit);
        }else if(type == 1){
            ps.put("wechat",credit);
        }
        // The URL check tests only for 0. Type 0 goes to the password URL, and every other type,
        // including values other than 1, goes to the updwe URL.
        String url = type == 0 ? URL_UPDATE_PASSWORD : "https://api.coupon.example/svc/api/v2/app/user/updwe";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        post.params(ps);
        post.build().execute(callback);
    }

    /**
     * The token signs vscode, cid, imei, pid and the date. imsi, phone and utoken are posted but
     * not signed.
     */
    public static void logoutUser(  String phone,String pid ,String utoken , Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_LOGOUT_USER);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,pid,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("phone",phone)
                .addParams("token",token)
                .addParams("vscode",vscode)
                .addParams("pid",pid)
                .addParams("utoken",utoken)
                .build().execute(callback);
    }

    /**
     * sign is posted exactly as supplied and is not part of the token. The token covers the device
     * values, phone and the date. utoken is read from DeviceInfo.
     */
    public static void sendSmsCode(String phone,String sign, Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url("https://api.coupon.example/svc/api/v2/helps/sms3");
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,phone,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("phone",phone)
                .addParams("sign",sign)
                .addParams("token",token)
                .addParams("utoken",DeviceInfo.getUtoken())
                .addParams("vscode",vscode)
                .build().execute(callback);
    }

    /**
     * pid and utoken are each signed twice, giving
     * vscode_cid_imei_imsi_pid_rid_pid_utoken_utoken_date. we is posted unsigned.
     */
    public static void remitOrder(String pid,String utoken,String rid,String we, Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url("https://api.coupon.example/svc/api/v2/app/user/order/remit");
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String vscode = ""+DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,cid,imei,imsi,pid,rid,pid,utoken,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("vscode",vscode)
                .addParams("pid",pid)
                .addParams("rid",rid)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("we",we)
                .build().execute(callback);
    }

    /**
     * Arguments are posted under other names: phone as pid, uid as utoken and code as city. phone
     * and uid are signed, but code is not.
     */
    public static void getUserInfo(String phone,String uid,String code, Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_USER_INFO);
        String cid = DeviceInfo.getCid();
        String vscode = ""+DeviceInfo.getVersionCode();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());

        //签名token
        String token = signParams(vscode,cid,imei,imsi,phone,uid,DeviceInfo.formatDate("yyyy-MM-dd"));
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("city",code)
                .addParams("pid",phone)
                .addParams("token",token)
                .addParams("utoken",uid)
                .addParams("vscode",vscode)
                .build().execute(callback);
    }



    /**
     * listType "0" is signed first but never posted. ctype is both signed and posted. utype is
     * posted but not signed.
     */
    public static  void getDdqList(int ctype, Callback<String> callback){
        PostFormBuilder post = OkHttpUtils.post().url(URL_DTK_DDQ_LIST);
        String ctype1 = ctype+"";
        String listType = "0";
        String utoken = DeviceInfo.getUtoken();
        String utype = "0";
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        //签名token
        String token = signParams(listType,ctype1,utoken,date);
        post.addParams("appid",APPID)
                .addParams("ctype",ctype1)
                .addParams("token",token)
                .addParams("utype",utype)
                .addParams("utoken",utoken)
                .build().execute(callback);
    }


    /**
     * An unsigned GET to any URL the caller supplies, with no appid added.
     */
    public static void getUrl(String url , StringCallback callback){
        GetBuilder get = OkHttpUtils.get().url(url);
        get.build().execute(callback);
    }


    /**
     * vscode stays an int and is passed to signParams directly, where toString turns it into its
     * decimal text. APPID is signed twice, before and after cid, and imei and imsi are posted but
     * not signed.
     */
    public static void getScreen(final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v2/app/hsg/screen";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String utoken = DeviceInfo.getUtoken();
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        int vscode = DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,APPID,cid,APPID,utoken,date);
        post.addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("appid",APPID)
                .addParams("vscode",vscode+"")
                .addParams("token",token)
                .addParams("utoken",utoken).build().execute(callback);
    }

    /**
     * Signs the integer 0 in the two positions where getScreen signs APPID. appid is added to the
     * form twice, first with APPID and then with "0".
     */
    public static void getHsgConfig(final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v2/app/hsg/config";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String utoken = DeviceInfo.getUtoken();
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        int vscode = DeviceInfo.getVersionCode();
        //签名token
        String token = signParams(vscode,0,cid,0,utoken,date);
        post.addParams("appid",APPID)
                .addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("appid",0+"")
                .addParams("vscode",vscode+"")
                .addParams("token",token)
                .addParams("utoken",utoken).build().execute(callback);
    }

    /**
     * Same fields and signature layout as getScreen, except that both the vscode field and the
     * first signed value come from DeviceInfo.getBuildCode instead of getVersionCode.
     */
    public static void openInfo(final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v2/app/info/open";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        String utoken = DeviceInfo.getUtoken();
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        int vscode = DeviceInfo.getBuildCode();
        //签名token
        String token = signParams(vscode,APPID,cid,APPID,utoken,date);
        post.addParams("cid",cid)
                .addParams("imei",imei)
                .addParams("imsi",imsi)
                .addParams("appid",APPID)
                .addParams("vscode",vscode+"")
                .addParams("token",token)
                .addParams("utoken",utoken).build().execute(callback);
    }


    /**
     * Signs rid, the package name, utoken and the date instead of the device identifiers. No cid,
     * imei or imsi is sent.
     */
    public static void getResourcesInfo(final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v2/app/hsg/resources/info";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String rid = DeviceInfo.getRid();
        String pkg = DeviceInfo.getPackageName();
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        String utoken = DeviceInfo.getUtoken();
        String token = signParams(rid,pkg,utoken,date);
        post.addParams("appid",APPID).addParams("rid",rid)
                .addParams("packageName",pkg)
                .addParams("utoken",utoken).addParams("token",token).build().execute(callback);
    }

    /**
     * Uses the same token as getResourcesInfo. onlyStatus is posted unsigned, so with the same
     * rid, package and utoken, every onlyStatus value on the same date produces the same token.
     */
    public static void getHolidayInfo(int onlyStatus, final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v2/app/hsg/template/holiday/info";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String rid = DeviceInfo.getRid();
        String pkg = DeviceInfo.getPackageName();
        String utoken = DeviceInfo.getUtoken();
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        String token = signParams(rid,pkg,utoken,date);
        post.addParams("appid",APPID).addParams("rid",rid)
                .addParams("packageName",pkg)
                .addParams("onlyStatus",onlyStatus+"")
                .addParams("utoken",utoken).addParams("token",token).build().execute(callback);
    }

    /**
     * Signs the version code, cid, APPID twice in a row, utoken and the date. appid is added to
     * the form twice with the same value.
     */
    public static void openHsg(final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v2/app/hsg/d/open";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String cid = DeviceInfo.getCid();
        String imei = DeviceInfo.getImei(BaseApplication.getContext());
        String imsi = DeviceInfo.getImsi(BaseApplication.getContext());
        int code = DeviceInfo.getVersionCode();
        String utoken = DeviceInfo.getUtoken();
        String date = DeviceInfo.formatDate("yyyy-MM-dd");
        String token = signParams(code,cid,APPID,APPID,utoken,date);
        post.addParams("appid",APPID).addParams("cid",cid)
                .addParams("imei",imei).addParams("imsi",imsi)
                .addParams("vscode",code+"").addParams("appid",APPID)
                .addParams("token",token).addParams("utoken",utoken).build().execute(callback);
    }

    /**
     * Posts only rid and appid, with no token.
     */
    public static void getBanners(final Callback<String> callback){
        String url = "https://api.coupon.example/svc/api/v1/activitys/banners";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        String rid = DeviceInfo.getRid();
        post.addParams("rid",rid)
                .addParams("appid",APPID).build().execute(callback);
    }


    /**
     * price is always posted as an empty string and sort is fixed to random. The token signs "0",
     * nine_cid, sort, utoken and the date, and a null nine_cid drops out of it. pageNum and
     * pageSize are posted unsigned.
     */
    public static void getNineList(int pageNum,int pageSize,String nine_cid, Callback<String> callback){
        String _pageNum = pageNum+"";
        String _pageSize = pageSize+"";
        String price = "";
        String sort = "random";
        String utoken = DeviceInfo.getUtoken();
        //签名token
        String token = signParams("0",nine_cid,sort,utoken,DeviceInfo.formatDate("yyyy-MM-dd"));
        String url = "https://api.coupon.example/svc/api/v1/ztk/nine/list";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        post.addParams("appid",APPID)
                .addParams("nineCid",nine_cid)
                .addParams("pageNum",_pageNum)
                .addParams("pageSize",_pageSize)
                .addParams("price",price)
                .addParams("sort",sort)
                .addParams("token",token)
                .addParams("utoken",utoken)
                .addParams("utype","0")
                .build().execute(callback);
    }

}
