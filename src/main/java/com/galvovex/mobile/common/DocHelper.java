/*
 * Static helpers that keep locally drafted news documents (text rows, their images and their file
 * attachments) in three database helpers and send them to a server through HttpRequestInterface.
 * The submit path starts in submit, which loads a Text by ID and branches on its media type (0
 * text, 1 image, 2 video) into textSubmit, allMediaSubmit or groupSubmit. Each of these reads the
 * token and server address from SharedPreferences and returns the string "result" when no token is
 * stored, which lets the caller log in again through autoLoginSaveInfo and retry once with
 * isRestart false. A successful upload then marks the local text as submitted. Database helpers
 * open a helper and close it in finally, except getAttachsCursor, which leaves its helper open
 * while it hands a cursor back to the caller.
 */
package com.galvovex.mobile.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.galvovex.mobile.bean.Attach;
import com.galvovex.mobile.bean.Image;
import com.galvovex.mobile.bean.Screen;
import com.galvovex.mobile.bean.Text;
import com.galvovex.mobile.provider.AttachDBHelper;
import com.galvovex.mobile.provider.ImageDBHelper;
import com.galvovex.mobile.provider.TextDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and hold no state between calls; every database method creates and opens
 * its own helper, so calls can be made in any order.
 */
public class DocHelper {
	/*******************************************************************/
    public final static int SUBMIT_ERROR = 0;						//多媒体信息提交失败(友好提示)！
    public final static int SUBMIT_MULTI_ERROR = -4;						//视音频提交失败(友好提示)！
    public final static int SUBMIT_GROUP_ERROR = -3;						//组图提交失败(友好提示)！
    public final static int SUBMIT_PHOTO_ERROR = -2;						//图片提交失败(友好提示)！
    public final static int SUBMIT_TEXT_ERROR = -1;						//文本提交失败(友好提示)！	
    public final static int SUBMIT_MULTI_SUCCESS = 4;						//视音频提交
    public final static int SUBMIT_GROUP_SUCCESS = 3;						//组图提交
    public final static int SUBMIT_PHOTO_SUCCESS = 2;						//图片提交
    public final static int SUBMIT_TEXT_SUCCESS = 1;							//文本提交	
        
	/**
	 * 删除文档及其图片、附件
	 * @param context 上下文
	 * @param textID 文档ID
	 */
	public static void delete(Context context,long textID){
		// All three helpers are opened before textID is checked, and the finally block closes all
		// three even when nothing is deleted.
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		TextDBHelper textDBHelper = new TextDBHelper(context);
		AttachDBHelper attachDBHelper = new AttachDBHelper(context);
		try {
			textDBHelper.open();
			imageDBHelper.open();
			attachDBHelper.open();
			if(textID > 0){
				// Only media type 1 documents own rows in the image table, found by textID through
				// getImages, which opens a second image helper of its own alongside the one opened
				// here.
				if(textDBHelper.getText(textID).getTextMediaID() == 1){//图片文档，先删除其图片
					List<Image> imageList = getImages(context, textID);
					if(imageList != null && imageList.size() > 0){
						for (int index = 0; index < imageList.size(); index++) {
							imageDBHelper.delete(imageList.get(index).getImageID());
						}
					}
				}
				// The text row and all attachments with this textID are removed for every media
				// type; a textID of zero or below leaves all tables untouched.
				textDBHelper.delete(textID);
				attachDBHelper.deleteByTextID(textID);
			}
		} finally {
			textDBHelper.close();
			imageDBHelper.close();
			attachDBHelper.close();
		}
	}
	/**
	 * 根据提交结果获取提示信息
	 * @param resultFlag 提交结果
	 * @return 提示信息
	 */
	public static String getSuccessInfo(int resultFlag){
		// A flag outside the nine constants falls to default and returns this empty string.
		String info = "";
		switch (resultFlag) {
		case SUBMIT_MULTI_ERROR:
			info = "视音频提交失败！";
			break;
		case SUBMIT_GROUP_ERROR:
			info = "组图提交失败！";
			break;
		case SUBMIT_PHOTO_ERROR:
			info = "图片提交失败！";
			break;
		case SUBMIT_TEXT_ERROR:
			info = "稿件提交失败！";
			break;
		// The generic failure and the text failure show the same message.
		case SUBMIT_ERROR:
			info = "稿件提交失败！";
			break;
		case SUBMIT_TEXT_SUCCESS:
			info = "稿件提交成功。";
			break;
		case SUBMIT_PHOTO_SUCCESS:
			info = "图片提交成功。";
			break;
		case SUBMIT_GROUP_SUCCESS:
			info = "组图提交成功。";
			break;
		case SUBMIT_MULTI_SUCCESS:
			info = "视音频提交成功。";
			break;
		default:
			break;
		}
		return info;
	}
 /******************************* 提交状态 ********************************/
	/*
	 * 文档提交(网络提交)
	 */
	public static int submit(Context context,SharedPreferences preferences,long textID,ProgressDialog progressDialog){
		// Stays 0 when the text is missing or its media type is not 0, 1 or 2, and in that case
		// the submitted status below is not set.
		int returnFlag = SUBMIT_ERROR;//提交结果，取值见SUBMIT_*
		HttpRequestInterface requestInterface = new HttpRequestInterface();
		TextDBHelper textDBHelper = new TextDBHelper(context);
		try {
			textDBHelper.open();
			Text text  = textDBHelper.getText(textID);
			if(text == null){
				return returnFlag;
			} else {
				int textMediaID = text.getTextMediaID();
				long imageID = text.getImageID();
				int textFlag = text.getTextFlag();
				switch(textMediaID){
					case 1: {//图片
						// textFlag 1 is what imageTextCreate writes when more than one image is
						// linked to the document.
						if ( textFlag == 1) {//组图，从组图数据库（image）中取出所有组图信息
							List<Image> imageList = getImages(context, textID);
							List<String> smallPath = new ArrayList<String>();
							if(imageList != null){
								for (int index = 0; index < imageList.size(); index++) {
									// Only each image's stored file path is sent; a null image
									// list sends an empty path list.
									smallPath.add(imageList.get(index).getFilePath());
								}
							}
							Map<Object,Object> docInfoMap = new HashMap<Object,Object>();
							// Each text field goes through JSONHelper.String2Json before upload,
							// and the document's source is sent under the key caption.
							docInfoMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
							docInfoMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
							docInfoMap.put("content", JSONHelper.String2Json(text.getTextContent()));
							docInfoMap.put("caption", JSONHelper.String2Json(text.getTextSource()));
							// isRestart true allows groupSubmit one re-login and retry when it
							// gets the "result" marker.
							String submitResult = groupSubmit(context,requestInterface,preferences,docInfoMap,smallPath,"/Service/v1/Article.mvc/UploadImageGroupDoc?format=json",true,progressDialog);
							if(requestInterface.isErroInfo(submitResult)){
								returnFlag =SUBMIT_GROUP_ERROR;
							} else {
								returnFlag =SUBMIT_GROUP_SUCCESS;
							}
							if(isSuccess(returnFlag)){//如果提交成功，则更新数据库提交状态
								textDBHelper.textSubmit(textID);
							}
											
						} else {//单张图文
							Map<Object,Object> docInfoMap = new HashMap<Object,Object>();
							docInfoMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
							docInfoMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
							docInfoMap.put("content", JSONHelper.String2Json(text.getTextContent()));
							docInfoMap.put("caption", JSONHelper.String2Json(text.getTextSource()));
							
							// A single-image document's file comes from the image row named by
							// text.getImageID through getLargePath, because imageTextCreate stores
							// an empty file path on the text itself.
							String submitRet = allMediaSubmit(context,requestInterface,preferences,docInfoMap,getLargePath(context, imageID),"/Service/v1/Article.mvc/UploadImageDoc?format=json",true,progressDialog);
							if(requestInterface.isErroInfo(submitRet)){
								returnFlag =SUBMIT_PHOTO_ERROR;
							} else {
								returnFlag =SUBMIT_PHOTO_SUCCESS;
							}
						}
					} break;									
					case 2:	{//视频
						Map<Object,Object> docInfoMap = new HashMap<Object,Object>();
						docInfoMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
						docInfoMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
						docInfoMap.put("content", JSONHelper.String2Json(text.getTextContent()));
						// Video sends the text's own file path and no caption key.
						String submitRet  = allMediaSubmit(context,requestInterface,preferences,docInfoMap,text.getFilePath(),"/Service/v1/Article.mvc/UploadVideoDoc?format=json",true,progressDialog);
						if(requestInterface.isErroInfo(submitRet)){
							returnFlag =SUBMIT_MULTI_ERROR;
						} else {
							returnFlag =SUBMIT_MULTI_SUCCESS;
						}
					} break;
					case 0: {
						Map<Object,Object> docInfoMap = new HashMap<Object,Object>();
						docInfoMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
						docInfoMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
						docInfoMap.put("content", JSONHelper.String2Json(text.getTextContent()));
						// textSubmit reads textID from the map to look up attachments and removes
						// it before anything is sent to the server.
						docInfoMap.put("textID", textID);
						String result = textSubmit(context,requestInterface,preferences,docInfoMap,progressDialog,true);
						if(requestInterface.isErroInfo(result)){
							returnFlag =SUBMIT_TEXT_ERROR;
						} else {
							returnFlag =SUBMIT_TEXT_SUCCESS;
						}
					} break;
				} //end switch 
				// Any of the four success flags marks the local text as submitted; a failure
				// leaves it unsubmitted so the user can send it again.
				if(isSuccess(returnFlag)){//如果提交成功，则更新数据库提交状态
					textDBHelper.textSubmit(textID);
				}		
			}			
		} finally {
			textDBHelper.close();
		}
		return returnFlag;
	} 
	/**
	 * 提交文档内文本、非文本信息,并且无附件
	 * @param context 上下文
	 * @param requestInterface 请求接口
	 * @param mPreferences 登陆信息
	 * @param docInfoMap 文档信息
	 * @param isRestart  失败后是否重新请求	 
	 * @return
	 */
	public static String textSubmitWithoutAttach(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,Map<Object,Object> docInfoMap,boolean isRestart){
		// Ends as the server reply, as "docInfo" when title, author or content is missing, or as
		// "result" when no token is stored.
		String resultStr = "";//提交结果
		if(docInfoMap.containsKey("title") && docInfoMap.containsKey("author") && docInfoMap.containsKey("content")){//文档信息齐全
			
			//读出用户信息
			if ( mPreferences.contains("token") ) {			
				// The token is written into the caller's map, so the map keeps it, and a retry of
				// this method overwrites it with the newer token.
				docInfoMap.put("token", mPreferences.getString("token", ""));
				// The URL is the stored serverIP with the endpoint appended; with no serverIP
				// stored, only the endpoint path remains.
				resultStr = requestInterface.doUplocadDoc(mPreferences.getString("serverIP", "") + "/Service/v1/Article.mvc/UploadTextDoc?format=json", docInfoMap);	
			} else {
				resultStr = "result";
			}
		} else {//文档信息不全
			resultStr = "docInfo";
		}
		// Only the "result" marker triggers a retry, and the recursive call passes false, so there
		// is at most one re-login. For example, no token gives "result", a login succeeds, and the
		// second call returns the server reply.
		if(resultStr.equals("result") && isRestart){
			//更新登陆信息
			if(DocHelper.autoLoginSaveInfo(mPreferences)){
				resultStr = DocHelper.textSubmitWithoutAttach(context,requestInterface,mPreferences,docInfoMap,false);
			}
		}
		return resultStr;
	}
	/**
	 * 自动登录并保存登录信息
	 * @param mPreferences 登陆信息
	 * @return 成功或失败
	 */
	public static boolean autoLoginSaveInfo(SharedPreferences mPreferences){
		// True only when the login reply map contains a token key; otherwise the stored
		// preferences stay as they were.
		boolean resultFlag = false;
		HttpRequestInterface requestInterface = new HttpRequestInterface();
		Map<Object,Object> resultMap = new HashMap<Object,Object>();
		//自动登录
		Map<Object,Object> loginInfoMap = new HashMap<Object,Object>();
		// Stored credentials are read back, with empty strings for any key that is absent.
		loginInfoMap.put("userName", mPreferences.getString("userName", ""));
		loginInfoMap.put("serverIP", mPreferences.getString("serverIP", ""));
		loginInfoMap.put("password", mPreferences.getString("password", ""));
		resultMap = requestInterface.doLoginAuto(loginInfoMap);
		if(resultMap.containsKey("token")){//获取到用户信息
			//更新用户信息
			saveLoginMsg(mPreferences,resultMap);
			resultFlag = true;
		}
		return resultFlag;
	}
	/**
	 * 更新用户信息
	 * @param mPreferences
	 * @param userInfoMap
	 */
	public static void saveLoginMsg(SharedPreferences mPreferences,Map<Object,Object> userInfoMap){
		//保存用户相关信息到SharedPreferences
		mPreferences.edit()
			.putString("userName", userInfoMap.get("userName").toString())
			.putString("password", userInfoMap.get("password").toString())
			.putString("loginUrl", userInfoMap.get("loginUrl").toString())
			.putString("serverIP", userInfoMap.get("serverIP").toString())
			.putString("token", userInfoMap.get("token").toString())
			.putString("userLocalName", userInfoMap.get("userLocalName").toString())
			.commit();
	}
	/**
	 * 文档信息(图文)
	 * @param context 上下文
	 * @param imageList 图片信息列表
	 * @param textMap 文档信息(不完整，如缺少textFlag,groupID,textID)
	 * @param textID 文档ID
	 * @return Text 返回Text实体
	 */
	public static Text imageTextCreate(Context context,List<Image> imageList,Map<String,String> textMap,long textID){
		// The helpers are created inside try so the finally block covers them, and the finally
		// block closes both.
		ImageDBHelper imageDBHelper = null;
		TextDBHelper textDBHelper = null;
		try {
			imageDBHelper = new ImageDBHelper(context);
			textDBHelper = new TextDBHelper(context);
			textDBHelper.open();
			imageDBHelper.open();
			Text text = new Text();
			text.setTextID(textID);
			text.setTextTitle(textMap.get("title"));
			// The media type is fixed to 1 (image) and the status to 0; the file path is left
			// empty on purpose.
			text.setTextMediaID(1);
			text.setTextAuthor(textMap.get("author"));
			text.setTextStatus(0);
			text.setTextSource(textMap.get("source"));
			text.setTextContent(textMap.get("content"));
			text.setFilePath("");//图文文档不保存文件路径
			// Two or more images make a group (groupID 1, textFlag 1, imageID not set); exactly
			// one stores that image's ID; none stores imageID 0.
			if(imageList != null && imageList.size() >1){//组图
				text.setGroupID(1);//组图id
				text.setTextFlag(1);
			} else if(imageList != null && imageList.size() == 1){//单张图片
				text.setImageID(imageList.get(0).getImageID());
				text.setGroupID(0);
				text.setTextFlag(0);
			} else {
				text.setImageID(0);
				text.setGroupID(0);
				text.setTextFlag(0);
			}
			// A textID of zero or below means the text is not yet saved, so create returns the new
			// ID. For example, passing 0 when create returns 17 gives the text and every linked
			// image textID 17.
			if(textID <= 0){//信息未保存
				textID = textDBHelper.create(text);
				text.setTextID(textID);
			} else {//信息已保存	
				textDBHelper.update(text);
			}
			// Each Image in the caller's list is changed in place before its row is updated, so
			// the caller sees the new textID.
			if(imageList != null && imageList.size() > 1){//组图文档
				for(int index =0; index<imageList.size();index++){
					Image tempImg = imageList.get(index);
					tempImg.setTextID(textID);
					imageDBHelper.update(tempImg);
				}
			} else if(imageList != null && imageList.size() == 1){//单张图片关联到文档
				Image singleImg = imageList.get(0);
				singleImg.setTextID(textID);
				imageDBHelper.update(singleImg);
			}
			return text;
		} finally {
			textDBHelper.close();
			imageDBHelper.close();
		}
	}
	
	
	/**
	 * 提交单文件（图片、视频）
	 * @param context 上下文
	 * @param requestInterface 请求接口
	 * @param mPreferences 登陆信息
	 * @param docInfoMap 文档信息
	 * @param singleFile 单文件路径
	 * @param url  请求的url
	 * @param isRestart  失败后是否重新请求	 
	 * @return
	 */
	public static String allMediaSubmit(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,Map<Object,Object>docInfoMap,String singleFile,String url,boolean isRestart,ProgressDialog progressDialog){
		// The file map carries the token, the server address and the local path; docInfoMap is
		// passed to upLoadFile as the caller built it.
		Map<Object,Object> fileInfoMap = new HashMap<Object,Object>();
		String resultStr = "";//提交结果
		if(mPreferences.contains("token")){
			//上传文件
			fileInfoMap.put("token", mPreferences.getString("token", ""));
			fileInfoMap.put("serverIP", mPreferences.getString("serverIP", ""));
			fileInfoMap.put("fileAddress", singleFile);			
			resultStr = requestInterface.upLoadFile(fileInfoMap, docInfoMap, url, progressDialog);
		} else {//token缺失
			resultStr = "result";
		}
		// A retry happens only when the reply is the "result" marker and isErroInfo counts it as
		// an error, either because no token was stored or because the upload itself returned it.
		if(requestInterface.isErroInfo(resultStr) && resultStr.equals("result") && isRestart){
			if(DocHelper.autoLoginSaveInfo(mPreferences)){
				resultStr = allMediaSubmit(context,requestInterface,mPreferences,docInfoMap,singleFile,url,false,progressDialog);
			}
		}
		return resultStr;
	}
	
	/**
	 * 提交多文件（组图）
	 * @param context 上下文
	 * @param requestInterface 请求接口
	 * @param mPreferences 登陆信息
	 * @param docInfoMap 文档信息
	 * @param multiFile 单文件路径组
	 * @param url  请求的url
	 * @param isRestart  失败后是否重新请求	 
	 * @return
	 */
	public static String groupSubmit(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,Map<Object,Object> docInfoMap,List<String>multiFile,String url,boolean isRestart,ProgressDialog progressDialog){
		// Like allMediaSubmit, except that the file paths go to upLoadGroupFile as a separate list
		// instead of inside the file map.
		Map<Object,Object> fileInfoMap = new HashMap<Object,Object>();
		String resultStr = "";
		if(mPreferences.contains("token")){
			fileInfoMap.put("token", mPreferences.getString("token", ""));
			fileInfoMap.put("serverIP", mPreferences.getString("serverIP", ""));			
			resultStr = requestInterface.upLoadGroupFile(fileInfoMap,docInfoMap, multiFile, url, progressDialog);
		} else {// token缺失
			resultStr = "result";
		}
		// The recursive call passes false, so a group upload is retried at most once after a
		// successful re-login.
		if(requestInterface.isErroInfo(resultStr) && resultStr.equals("result") && isRestart){
			if(DocHelper.autoLoginSaveInfo(mPreferences)){
				resultStr = DocHelper.groupSubmit(context,requestInterface, mPreferences, docInfoMap, multiFile, url, false,progressDialog);
			}
		}
		return resultStr;
	}
	
	/**
	 * 文档组图分部提交步骤1：图片提交
	 * imgInfoList--多张图片信息提交组
	 * filePaths--多张图片路径提交组
	 * 提交成功后返回以逗号拼接的fileID字符串，如：",2,1,3"
	 * 若单张图片提交失败，则不再上传，返回该图片的错误信息
	 * @param context 上下文
	 * @param requestInterface 请求接口
	 * @param mPreferences 登陆信息
	 * @param imgInfoList 多张图片的图片信息
	 * @param filePaths 多张图片的保存路径
	 * @return 
	 */
	public static String gruopImgSubmit(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,List<Map<Object,Object>> imgInfoList,List filePaths,ProgressDialog progressDialog){
		boolean isSuccess = false;
		String resultStr = "", tempResultStr = "";
		// Both token and serverIP must be stored; unlike the submit methods above, this step never
		// retries after a login.
		if(mPreferences.contains("token") && mPreferences.contains("serverIP")){//工作空间
				int pSize = filePaths.size();
				int iSize = imgInfoList.size();
				// The paths and the info maps are paired by index, so both lists must have the
				// same non-zero length; otherwise the method returns "docInfo".
				if((pSize == iSize) && (iSize > 0)){//有图片要提交
					Map<Object,Object> userMap = new HashMap<Object,Object>();//上传服务器用户信息	
					userMap.put("token", mPreferences.getString("token", ""));
					userMap.put("serverIP", mPreferences.getString("serverIP", ""));									
					isSuccess = true;//初始化无图片提交值，true
					String fildIDs = "";//多张图片ID拼接
					for (int index = 0; index < pSize; index++) {//上传多张图片路径及信息
						// The one userMap is reused for every image; only fileAddress changes per
						// iteration.
						userMap.put("fileAddress", filePaths.get(index).toString());
						tempResultStr = requestInterface.upLoadFile(userMap, imgInfoList.get(index), "/Service/v1/Article.mvc/UploadImageDoc?format=json", progressDialog);
						if(requestInterface.isErroInfo(tempResultStr)){
							isSuccess = false;
							// The first failure stops the loop; images already uploaded are not
							// undone, and that image's reply becomes the result.
							break;
						} else {
							isSuccess = true;
							// Each successful reply is appended after a comma, so replies 2, 1 and
							// 3 give ",2,1,3" with a leading comma.
							fildIDs += "," + tempResultStr;
						}
					}
					if(isSuccess){//所有图片均提交成功,无错误信息提交值
						resultStr = fildIDs;
					} else {//在提交图片的时候发生错误，返回错误信息
						resultStr = tempResultStr;
					}
				} else {//无提交图片或图片数据与信息不匹配
					resultStr = "docInfo";
				}
		} else {//获取不到工作空间
			resultStr = "result";
		}
		return resultStr;
	}
	
	/**
	 * 组图提交：图片提交成功后的相关文档提交
	 * 调文档接口,步骤2：如果所有图片提交都成功，则完成图文提交
	 * @param context 上下文
	 * @param requestInterface 请求接口
	 * @param mPreferences 登陆信息
	 * @param docInfoMap 文档信息
	 * @return
	 */				
	public static String groupImageDocSubmit(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,Map<Object,Object> docInfoMap){
		String resultStr = "";
		if(mPreferences.contains("token") && mPreferences.contains("serverIP")){//工作空间
			String token = mPreferences.getString("token", "");
			String serverIP = mPreferences.getString("serverIP", "");
			// Requires title, content and docIDs; author is not checked here, unlike
			// textSubmitWithoutAttach.
			if(docInfoMap.containsKey("title") && docInfoMap.containsKey("content") && docInfoMap.containsKey("docIDs")){//文档信息齐全
				// The token goes into the document map, while serverIP is passed to upLoadGroupDoc
				// as a separate argument.
				docInfoMap.put("token", token);
				resultStr = requestInterface.upLoadGroupDoc(serverIP, docInfoMap);
			}else {//文档信息缺失
				resultStr = "docInfo";
			}
		} else {//不存在工作空间
			resultStr = "result";
		}	
		return resultStr;
	}
	
	
	/**
	 * 提交组图（图片提交+文档提交）
	 * 1.图片提交
	 * 2.若图片提交成功，则继续相关文档提交
	 * 若图片提交失败，则不再上传，返回错误信息
	 * @param context 上下文
	 * @param requestInterface 请求接口
	 * @param mPreferences 登陆信息
	 * @param imgInfoList 多张图片的图片信息
	 * @param filePaths 多张图片的保存路径
	 * @param docInfoMap 文档信息
	 * @return 
	 */
	public static String groupImgDocSubmit(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,List<Map<Object,Object>> imgInfoList,List filePaths,Map<Object,Object> docInfoMap,ProgressDialog progressDialog){
		String resultStr = "";
		if(mPreferences.contains("token") && mPreferences.contains("serverIP")){//工作空间			
			//1.图片提交
			resultStr = gruopImgSubmit(context,requestInterface,mPreferences,imgInfoList,filePaths,progressDialog);	
			// The ID string from the image step is not copied into docInfoMap, so step 2 returns
			// "docInfo" unless the caller's map already holds docIDs.
			if(!requestInterface.isErroInfo(resultStr)){//所有图片均提交成功
				//2.文档提交
				resultStr = groupImageDocSubmit(context,requestInterface,mPreferences,docInfoMap);
			}
		} else {//不存在工作空间
			resultStr = "result";
		}
		return resultStr;
	}
	
	
/******************** 数据库操作 ***********************/	
	/**
	 * 数据库更新提交状态
	 * @param context 上下文
	 * @param textID 文档ID
	 */
	public static void updateSubmitStatus(Context context,long textID){
		// Marks a text as submitted locally without any network call.
		TextDBHelper dbHelper = new TextDBHelper(context);
		try {
			dbHelper.open();
			dbHelper.textSubmit(textID);
		} finally {
			dbHelper.close();
		}
	}
	/**
	 * Returns whatever the helper gives for this textID; callers in this class check for null
	 * before they use the list.
	 */
	public static List<Image> getImages(Context context,long textID){
		List<Image> imagesList = null;
		ImageDBHelper dbHelper = null;
		try {
			dbHelper = new ImageDBHelper(context);
			dbHelper.open();
			imagesList = dbHelper.getImages(textID);						
		} finally {
			dbHelper.close();
		}
		return imagesList;
	}
	public static Text getText(Context context,long textID){
		TextDBHelper dbHelper = new TextDBHelper(context);
		dbHelper.open();
		Text singleText = dbHelper.getText(textID);
		dbHelper.close();
		return singleText;
	}
	
	public static Image getImage(Context context,long imgID){
		Image image = null;
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		imageDBHelper.open();
		Cursor cursor = null;
		try {
			cursor = imageDBHelper.getImageCursor(imgID);
			// Columns are read by position: 1 is the file path, 2 the small image bytes, 3 the
			// middle image bytes and 4 the textID. Null blobs leave those arrays unset, and no
			// matching row returns null.
			if(cursor.getCount() > 0 && cursor.moveToFirst()){
				image = new Image();
				image.setImageID(imgID);
				if(!cursor.isNull(2)){
					image.setSmallArr(cursor.getBlob(2));//获取小图
				}
				if(!cursor.isNull(3)){
					image.setMiddleArr(cursor.getBlob(3));//获取中图
				}
				image.setTextID(cursor.getLong(4));
				image.setFilePath(cursor.getString(1));//获取路径
			}
		} finally {
			cursor.close();
			imageDBHelper.close();
		}
		return image;
	}
	/**
	 * 根据图片ID读取图片路径
	 * @param context 上下文
	 * @param imageID 图片ID
	 * @return
	 */
	public static String getLargePath(Context context,long imageID){
		// Stays empty only if the helper call throws before the assignment; otherwise it is the
		// helper's value.
		String largePath = "";
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		imageDBHelper.open();
		try {
			largePath = imageDBHelper.getLargePath(imageID);
		} finally {
			imageDBHelper.close();
		}
		return largePath;
	}
	
	public static Image imageCreate(Context context,String currentUri , int degree, int matrixWidth,Screen mScreen){

		// The middle bitmap is scaled to the screen width, and the small one is resized to a
		// square whose side is the icon width from InfoHelper.getIconWidth.
		Bitmap mBitmap = InfoHelper.getScaleBitmap(context, currentUri, mScreen.getWidth());
		Bitmap sBitmap = InfoHelper.resizeBitmap(InfoHelper.getBitmap2(context, currentUri), InfoHelper.getIconWidth(mScreen), InfoHelper.getIconWidth(mScreen));
		Image mImage = new Image();//如果存中图则需要保留filePath
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		try {
			imageDBHelper.open();
			mImage.setMiddleArr(InfoHelper.readStream(InfoHelper.getInputStream(mBitmap)));
			mImage.setSmallArr(InfoHelper.readStream(InfoHelper.getInputStream(sBitmap)));
			File currentFile = new File(currentUri);
			byte[] temp = null;
			// When matrixWidth is 2 the source path is stored as is and no copy is written to
			// storage.
			if(matrixWidth == 2){//不进行任何操作，直接拿到该路径并保存
				mImage.setFilePath(currentUri);
			}else{
				//小于100k存放原图，否则缩放后存放
				if((currentFile.length()/1024)<100){
					temp = FileUtils.toBytes(new FileInputStream(currentFile));
				}else{
					temp = FileUtils.toBytes(InfoHelper.getInputStream(InfoHelper.getBitmapLarge(context, currentUri, currentFile, matrixWidth)));
				}
				// The temporary name is a fixed prefix, then InfoHelper.getFileName, then .tmp;
				// the path built below uses the same folder name given to FileUtils.writeFile, so
				// the stored path matches the written file.
				String mlPath = "Founder" + InfoHelper.getFileName() + ".tmp";
				StringBuffer buffer = new StringBuffer();					
				buffer.append(Environment.getExternalStorageDirectory()).append(File.separator).append("FounderNews").append(File.separator).append(mlPath);
				FileUtils.writeFile(temp, "FounderNews", mlPath);
				mImage.setFilePath(buffer.toString());
			}
			// The row is created only after the file path is set, and its new ID is stored back on
			// the returned Image.
			mImage.setImageID(imageDBHelper.create(mImage));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			imageDBHelper.close();
		}
		return mImage;
	}
	/**
	 * Writes the row and stores the new ID on the caller's Image as well as returning it.
	 */
	public static long imageCreate(Context context,Image tempImg){
		long imageID = 0;
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		try {
			imageDBHelper.open();
			imageID = imageDBHelper.create(tempImg);
			tempImg.setImageID(imageID);
		}finally{
			imageDBHelper.close();
		}
		return imageID;
	}
	public static void imageUpdate(Context context,Image tempImg){
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		try {
			imageDBHelper.open();
			imageDBHelper.update(tempImg);
		} finally {
			imageDBHelper.close();
		}
	}
	public static void imageDelete(Context context,long imgID){
		ImageDBHelper imageDBHelper = new ImageDBHelper(context);
		try {
			imageDBHelper.open();
			imageDBHelper.delete(imgID);
		} finally {
			imageDBHelper.close();
		}
	}
	
	/**
	 * True only for the four success constants (1 to 4); every failure value and any unknown value
	 * gives false.
	 */
	public static boolean isSuccess(int resultFlag){
		boolean resultBool = false;
		switch (resultFlag) {
		case SUBMIT_TEXT_SUCCESS://文本提交成功
			resultBool = true;
			break;
		case SUBMIT_PHOTO_SUCCESS://图片提交成功
			resultBool = true;
			break;
		case SUBMIT_GROUP_SUCCESS://组图提交成功
			resultBool = true;
			break;
		case SUBMIT_MULTI_SUCCESS://视音频提交成功
			resultBool = true;
			break;	
		default:
			break;
		}
		return resultBool;
	}
	
	
	/**
	 * 准备按钮提交
	 * @param context 上下文
	 * @param textID 文档ID
	 * @param textMediaID 文档媒体类型
	 * @return
	 */
	public static boolean submitCheck(Context context,long textID,int textMediaID){
		boolean canSubmit = false;
		TextDBHelper textDBHelper = new TextDBHelper(context);
		Text tempText = null;
		// The text is loaded and the helper closed before validation, so the checks below work on
		// a detached Text object.
		try {
			textDBHelper.open();
			tempText = textDBHelper.getText(textID);
		} finally {
			textDBHelper.close();
		}
		// The media type comes from the argument, not from the loaded text; any value other than
		// 0, 1 or 2 returns false without a toast.
		switch (textMediaID) {
		case 0://文本提交
			canSubmit = submitCheckText(context
									,tempText.getTextTitle()
									,tempText.getTextAuthor()
									,tempText.getTextContent());
			break;
		case 1://图片提交
			// Photo validation also needs the linked images, which getImages reads through its own
			// helper.
			List<Image> tempImgList = DocHelper.getImages(context,textID);
			canSubmit = submitCheckPhoto(context
									,tempText.getTextTitle()
									,tempText.getTextAuthor()
									,tempText.getTextSource()
									,tempText.getTextContent()
									,tempImgList);
			break;
		case 2://视频提交
			canSubmit = submitCheckMulti(context
									,tempText.getTextTitle()
									,tempText.getTextAuthor()
									,tempText.getTextContent()
									,tempText.getFilePath());
			break;
		}
		return canSubmit;
	}
	/**
	 * 准备提交前的文本必填项检查:标题非空，作者非空，内容非空
	 * @param context 上下文
	 * @param title 标题
	 * @param author 作者
	 * @param content 内容
	 * @return
	 */
	public static boolean submitCheckText(Context context,String title,String author,String content){
		boolean canSend = false;
		// Checks stop at the first blank field, so the user sees one toast naming only that field.
		if(StringUtils.isBlank(title)){
			Toast.makeText(context, "稿件标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(author)){
			Toast.makeText(context, "稿件作者不能为空！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(content)){
			Toast.makeText(context, "稿件内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			canSend = true;
		}
		return canSend;
	}
	/**
	 * 准备提交前的图片必填项检查:图片非空，
	 * 标题非空、作者非空、来源非空、内容说明非空，
	 * @param context 上下文
	 * @param title 标题
	 * @param author 作者
	 * @param source 来源
	 * @param content 内容说明
	 * @param imageList 图片列表
	 * @return
	 */
	public static boolean submitCheckPhoto(Context context,String title,String author,String source,String content,List<Image> imageList){
		boolean canSend = false;
		// The image list is checked before any text field, so an empty document with no images
		// reports only the missing image.
		if(imageList == null || imageList.size() == 0){
			Toast.makeText(context, "请选择图片文件！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(title)){
			Toast.makeText(context, "图片标题不能为空！", Toast.LENGTH_SHORT).show();
		}  else if(StringUtils.isBlank(author)){
			Toast.makeText(context, "图片作者不能为空！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(source)){
			Toast.makeText(context, "图片来源不能为空！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(content)){
			Toast.makeText(context, "图片描述不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			canSend = true;
		}
		return canSend;
	}
	public static boolean submitCheckMulti(Context context,String title,String author,String content,String filePath){
		boolean canSend = false;
		// The media file is checked first, then title, author and content in that order.
		if(StringUtils.isBlank(filePath)){
			Toast.makeText(context, "请选择视音频文件！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(title)){
			Toast.makeText(context, "视音频标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(author)){
			Toast.makeText(context, "视音频作者不能为空！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isBlank(content)){
			Toast.makeText(context, "视音频描述不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			canSend = true;
		}
		return canSend;
	}
	/**
	 * 根据时间与类型获取文档信息
	 * @param context
	 * @param textDate
	 * @param type
	 * @return
	 */
	public static Text getTargetText(Context context,Timestamp textDate,int type){
		Text mText = null;
		TextDBHelper dbHelper = null;
		try {
			dbHelper = new TextDBHelper(context);
			dbHelper.open();
			// The lookup by timestamp and type is left entirely to the helper; this method only
			// opens and closes it.
			mText = dbHelper.getTargetText(textDate, type);
		} finally {
			dbHelper.close();
		}
		return mText;
	}
	/********************** 文档附件 ************************/
	/**
	 * 添加附件
	 * @param context 上下文
	 * @param attach 附件
	 */
	public static void createAttach(Context context,Attach attach){
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			// The attachment row is written as given; linking it to a text can be done later with
			// updateAttTextID.
			dbHelper.create(attach);
		} finally {
			dbHelper.close();
		}
	}
	/**
	 * 附件列表获取
	 * @param context
	 * @param textID
	 * @return
	 */
	public static List<Attach> getAttachs(Context context,long textID){
		AttachDBHelper dbHelper = null;
		List<Attach> attachs = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			// May return an empty or null list; textSubmit treats both as a document with no
			// attachments.
			attachs = dbHelper.getAttachs(textID);
		} finally {
			dbHelper.close();
		}
		return attachs;
	}
	
	/**
	 * 更新附件描述
	 * @param context 上下文
	 * @param attachID 附件ID
	 * @param content 附件描述
	 */
	public static void updateContent(Context context,long attachID ,String content){
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			dbHelper.updateContent(attachID, content);
		} finally {
			dbHelper.close();
		}
	}
	public static Cursor getAttachsCursor(Context context,long textID){
		AttachDBHelper dbHelper = null;
		Cursor attachCursor = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			// The cursor reads through the open helper, so the helper is closed here only when no
			// cursor came back.
			attachCursor = dbHelper.getAttachsCursor(textID);
		} finally {
			// On success the caller owns the cursor and must close it when finished.
			if(attachCursor == null){//游标由调用方使用，获取失败时才关闭
				dbHelper.close();
			}
		}
		return attachCursor;
	}
	public static void attachDelete(Context context,long attID){
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			dbHelper.delete(attID);
		} finally {
			dbHelper.close();
		}
	}
	public static void updateAttTextID(Context context,long textID,long attID){
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			// The argument order differs here: this method takes textID first, while the helper
			// takes attID first.
			dbHelper.updateTextID(attID, textID);
		} finally {
			dbHelper.close();
		}
	}
	/**********************文档+附件 提交****************************/
	/**
	 * 文档提交到服务器:文档内包含文件附件
	 * 先提交附件，后提交文档信息
	 * @param context 上下文
	 * @param requestInterface 
	 * @param mPreferences 登陆信息
	 * @param docInfoMap 文档信息
	 * @param attachList 附件列表
	 * @return
	 */
	private static String textSubmitWithAttach(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,Map<Object,Object> docInfoMap ,List<Attach> attachList,ProgressDialog progressDialog){
		String resultStr = "";
		// 0 means nothing uploaded yet or the JSON step failed, 1 means every upload so far
		// succeeded, and -1 marks a failure that no later success can clear.
		int isSuccess = 0;//标识附件是否全部发送成功(-1表示有附件发送失败)
		
		//准备提交文档信息
		ArrayList<Object> fileInfo =  new ArrayList<Object>();
		if ( mPreferences.contains("token") && mPreferences.contains("serverIP") ) {//判断token
			String token = mPreferences.getString("token", "");
			String serverIP = mPreferences.getString("serverIP", "");
			int attachSize = attachList.size();
			// With several attachments the maximum is the count, and the bar steps before each
			// upload except the last, which is counted after the document post. For example, 3
			// attachments step at index 0 and 1, then once more after docID, reaching 3 of 3.
			if(1 != attachSize){
				progressDialog.setMax(attachSize);
			}
			for (int index = 0; index < attachSize; index++) {//一件附件一件附件的上传					
				if(1 != attachSize && index != attachSize-1){
					progressDialog.incrementProgressBy(1);
				}
				Attach tempAtt = attachList.get(index);
				HashMap<Object,Object> userMap = new HashMap<Object,Object>();										
				String attPath = tempAtt.getAttPath();
				// A blank path is skipped without changing isSuccess; if every path is blank,
				// isSuccess stays 0, no document request is made and the empty string is returned.
				if(StringUtils.isBlank(attPath)){//无附件
					continue;
				}				
				/******************** 附件提交**********************/			
				userMap.put("fileAddress", attPath);//路径
				userMap.put("token", token);//token
				userMap.put("serverIP", serverIP);//服务器地址
				Map<Object,Object> tempMap = null;
				//只有一个附件时由上传过程更新进度
				if(1 == attachSize){
					// With exactly one attachment the upload call gets the dialog so it can report
					// its own progress.
					tempMap = requestInterface.upLoadImgInfo(userMap, progressDialog);
				} else {
					tempMap = requestInterface.upLoadImgInfo(userMap, null);
				}				
				// A success map must also contain fileID, because its toString value goes into the
				// files list.
				if(tempMap.containsKey("success")){//文件提交成功
					String fileID = tempMap.get("fileID").toString();
					//拼接JSON字符串
					JSONObject imageObject;
					try {
						imageObject = new JSONObject();
						imageObject.put("fileID", fileID);
						String fileName = FileUtils.getFileNameNoFormat(attPath);
						imageObject.put("name", fileName);
						imageObject.put("remark", tempAtt.getAttContent());//注释
						
						fileInfo.add(imageObject);	
						// Once a failure has set -1, later successes keep it at -1.
						if(isSuccess != -1){
							isSuccess = 1;
						}
					} catch (JSONException e) {
						resultStr = "exception";
						isSuccess = 0;	
						e.printStackTrace();
						break;
					}					
				} else {//文件提交失败，继续发送后续附件
					// A failed upload does not stop the loop, but the document post is skipped,
					// and the result holds the error of the last failed attachment.
					isSuccess = -1;
					resultStr = requestInterface.getErrorInfo(tempMap);
				} 
		    }
			// The document is posted only when every non-blank attachment uploaded and the JSON
			// building never failed.
			if(isSuccess == 1){//所有附件提交成功
				/*********************** 文档提交***************************/
				//files格式：[{"fileID":...,"name":...,"remark":...}]
				docInfoMap.put("token", token);
				docInfoMap.put("files", fileInfo);
				
				Map<Object,Object> tempResultMap = requestInterface.doRequestPost(serverIP + "/Service/v1/Article.mvc/UploadTextDocWithAttachment?format=json", docInfoMap);
				// A docID in the reply is the success result; the bar's final step happens only on
				// this path.
				if(tempResultMap.containsKey("docID")){
					resultStr = tempResultMap.get("docID").toString();
					progressDialog.incrementProgressBy(1);
				} else {//提交附件文档信息提交失败，整个操作失败
					resultStr = requestInterface.getErrorInfo(tempResultMap);
				}
			}			
		} else {//无token，serverIP
			// This method never retries; the "result" marker is passed to textSubmit, which may
			// log in again.
			resultStr = "result";
		}
		return resultStr;
	}
	/**
	 * 文档提交到服务器
	 * @param context 上下文
	 * @param requestInterface 
	 * @param mPreferences 登陆信息
	 * @param docInfoMap 文档信息（包含textID）
	 * @param progressDialog 进度对话框
	 * @param isRestart 失败后是否重新尝试提交
	 * @return
	 */

	public static String textSubmit(Context context,HttpRequestInterface requestInterface,SharedPreferences mPreferences,Map<Object,Object> docInfoMap,ProgressDialog progressDialog,boolean isRestart){
		//文档ID
		long textID = Long.parseLong(docInfoMap.get("textID").toString());
		// textID must be in the map as a value whose toString parses as a long; submit puts the
		// long document ID there.
		String resultStr = "";
		//检测是否包含附件,如果包含附件，则走文档附件模式
		List<Attach> attachList = getAttachs(context,textID);
		//分有无附件两种提交模式
		if(attachList != null && attachList.size() > 0){//有附件
			// textID is removed before either path so it is never sent to the server, and it is
			// put back at the retry because the recursive call parses it again.
			docInfoMap.remove("textID");
			resultStr = textSubmitWithAttach(context, requestInterface, mPreferences, docInfoMap, attachList,progressDialog);
		}else{//无附件
			//只一个请求结果
			progressDialog.setMax(1);
			docInfoMap.remove("textID");
			// This path can already retry once inside textSubmitWithoutAttach; the check below
			// adds a retry for the attachment path as well.
			resultStr = DocHelper.textSubmitWithoutAttach(context,requestInterface, mPreferences, docInfoMap, isRestart);
		}
		// The retry runs the whole submission again with isRestart false, so at this level there
		// is at most one re-login.
		if(isRestart && resultStr == "result"){
			//更新登陆信息
			if(DocHelper.autoLoginSaveInfo(mPreferences)){
				// Restores the ID removed above, because the recursive call starts by parsing
				// textID from the map.
				docInfoMap.put("textID", textID);
				resultStr = DocHelper.textSubmit(context,requestInterface, mPreferences, docInfoMap,progressDialog,false);
			}
		}
		return resultStr;
	}
}
