/*
 * Wraps a server's JSON HTTP API for a mobile client. Two GET helpers, doRequestPost and
 * doRequestPostList send a request with the shared timeout settings and parse a JSON object reply
 * into string values. The GET helpers and doRequestPost return a map that holds error markers
 * under keys such as result, Exception, fileInfo or docInfo instead of throwing, while
 * doRequestPostList returns a list. Higher-level methods build on these helpers: auto-login posts
 * stored credentials, and image upload runs CreateFile to get a file ID and block layout, sends
 * the file as Base64 blocks to UploadFile, then posts the document with the returned file IDs.
 * Callers judge results by key presence (token, success, fileID, docID, groupID), and
 * getErrorInfo, getErrorMsg and isErroInfo turn an error key into a chosen key, a message or a
 * yes/no. Each helper builds a fresh client into the shared httpClient field and shuts its
 * connection manager down afterwards.
 */
package com.galvovex.mobile.common;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * 手机报前端接口访问类
 */
public class HttpRequestInterface {
	/* 超时参数*/
	private HttpParams httpParams = null;
	/**
	 * Holds the client of the latest request; each request method replaces it before executing and
	 * shuts its connection manager down in finally, so the field only matters during a call.
	 */
	private HttpClient httpClient = null;
	/*
	 * 构造函数
	 */
	public HttpRequestInterface() {
		// Connect and socket-read timeouts are both 30000 ms; this must run before any request
		// because every request builds its client from httpParams.
		this.setHttpTimeOut(30000, 30000);
	}

	/*
	 * 请求处理(Get)url Url
	 * 
	 * @return 响应结果map
	 */
	public Map<Object, Object> doRequestGet(String url) {
		Map<Object, Object> doResult = new HashMap<Object, Object>();

		// A blank URL yields only the result key with a re-login message, and no request is sent.
		if (StringUtils.isBlank(url)) {
			doResult.put("result", "登录信息无效，请重新登录");
		} else {
			try {
				HttpGet get = new HttpGet(url);
				httpClient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpClient.execute(get);
				// Only 200 and 205 count as success; any other status is reported under Exception
				// with the numeric code appended, e.g. a 404 gives the connection-error text
				// followed by 404.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						|| response.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT) {
					if (response.getEntity() != null) {
						String result = EntityUtils.toString(response
								.getEntity());
						if (!StringUtils.isBlank(result)) {
							// The body must be a JSON object, otherwise parsing throws and the
							// generic Exception catch records it. Each top-level value is stored
							// via toString, so {"token":"x","n":3} gives token to x and n to the
							// string 3, and nested objects arrive as JSON text.
							JSONObject jsonResult = new JSONObject(result);
							Iterator<String> iterator = jsonResult.keys();
							while (iterator.hasNext()) {
								String key = iterator.next().toString();
								doResult.put(key, jsonResult.get(key)
										.toString());
							}
						} else {
							// An empty body on success is marked with result200, which
							// getErrorInfo does not treat as an error key.
							doResult.put("result200", "操作成功，返回信息为空");
						}
					} else {
						// A success status with no entity is reported under result, the same key
						// as a blank URL.
						doResult.put("result", "登录信息无效，请重新登录");
					}
				} else {
					doResult.put("Exception", "网络连接状态出错！"
							+ response.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) {
				doResult.put("Exception", "请求异常(ClientProtocolException )"
						+ e.getMessage());
			} catch (IOException e) {
				doResult.put("Exception", "请求异常(IOException )" + e.getMessage());
			} catch (Exception e) {
				doResult.put("Exception", "请求异常(Exception )" + e.getMessage());
			} finally {
				// Runs on success and after every caught failure, so the per-request client does
				// not outlive the call.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}

		return doResult;
	}

	/*
	 * 请求处理(Get) url Url requestParams 请求参数Map encode url是否已含查询参数
	 * 
	 * @return 响应结果map
	 */
	public Map<Object, Object> doRequestGet(String url,
			Map<Object, Object> requestParams, Boolean encode) {
		Map<Object, Object> doResult = new HashMap<Object, Object>();
		StringBuffer sb = new StringBuffer();

		if (!StringUtils.isBlank(url)) {
			// 组织请求参数
			for (Map.Entry<Object, Object> entry : requestParams.entrySet()) {
				Object key = entry.getKey();
				Object val = entry.getValue();
				try {
					sb.append("&").append(key).append("=")
							.append(URLEncoder.encode(val.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			String strParams = sb.toString();
			if (!StringUtils.isBlank(strParams)) {
				strParams = (!encode) ? strParams.replaceFirst("&", "?") : strParams;
				url = url + strParams;
			}
			// 发送请求
			try {
				HttpGet get = new HttpGet(url);
				httpClient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpClient.execute(get);
				// From here handling matches the single-argument doRequestGet: 200 or 205 is
				// success, the JSON object is flattened to strings, result200 marks an empty body,
				// and other codes or failures go under Exception.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						|| response.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT) {
					if (response.getEntity() != null) {
						String result = EntityUtils.toString(response
								.getEntity());
						if (!StringUtils.isBlank(result)) {
							JSONObject jsonResult = new JSONObject(result);
							Iterator<String> iterator = jsonResult.keys();
							while (iterator.hasNext()) {
								String key = iterator.next().toString();
								doResult.put(key, jsonResult.get(key)
										.toString());
							}
						} else {
							doResult.put("result200", "操作成功，返回信息为空");
						}
					} else {
						doResult.put("result", "登录信息无效，请重新登录");
					}
				} else {
					doResult.put("Exception", "网络连接状态出错！"
							+ response.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) {
				doResult.put("Exception", "请求异常(ClientProtocolException )"
						+ e.getMessage());
			} catch (IOException e) {
				doResult.put("Exception", "请求异常(IOException )" + e.getMessage());
			} catch (Exception e) {
				doResult.put("Exception", "请求异常(Exception )" + e.getMessage());
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

		} else {
			// A blank URL skips both query building and the request.
			doResult.put("result", "登录信息无效，请重新登录");
		}
		return doResult;
	}

	/*
	 * 请求处理(Post)url Url requestParams 请求参数Map
	 * 
	 * @return 响应结果map
	 */
	public Map<Object, Object> doRequestPost(String url,
			Map<Object, Object> requestParams) {
		Map<Object, Object> doResult = new HashMap<Object, Object>();
		if (StringUtils.isBlank(url)) {// 无效Url
			doResult.put("result", "登录信息无效，请重新登录");
		} else {// Url有效，发送请求
			try {
				HttpPost post = new HttpPost(url);
				httpClient = new DefaultHttpClient(httpParams);
				// The body is JSON, so the server receives Content-Type application/json; charset
				// travels as a separate header.
				post.setHeader("Content-Type", "application/json");
				post.setHeader("charset", "utf-8");
				// JSONHelper.getJSONByMap serialises the whole parameter map, so values such as
				// the fileIDs list in group uploads follow that helper's rules; the entity text is
				// encoded as UTF-8.
				StringEntity strEntity = new StringEntity(
						JSONHelper.getJSONByMap(requestParams), "utf-8");
				post.setEntity(strEntity);
				HttpResponse response = httpClient.execute(post);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						|| response.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT) {
					if (response.getEntity() != null) {
						// The reply is decoded as UTF-8 explicitly, whereas the GET variants use
						// the entity's declared charset or the library default.
						String result = EntityUtils.toString(
								response.getEntity(), "utf-8");
						if (!StringUtils.isBlank(result)) {
							JSONObject jsonResult = new JSONObject(result);
							Iterator<String> iterator = jsonResult.keys();
							while (iterator.hasNext()) {
								String key = iterator.next().toString();
								doResult.put(key, jsonResult.get(key)
										.toString());
							}
						} else {
							doResult.put("result200", "操作成功，返回信息为空");
						}
					} else {
						doResult.put("result", "登录信息无效，请重新登录");
					}
				} else {
					// Non-200/205 statuses use a shorter network-error text than the GET variants,
					// still with the code appended.
					doResult.put("Exception", "网络连接异常"
							+ response.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) {
				doResult.put("Exception", "请求异常(ClientProtocolException )"
						+ e.getMessage());
			} catch (IOException e) {
				doResult.put("Exception", "请求异常(IOException )" + e.getMessage());
			} catch (Exception e) {
				doResult.put("Exception", "请求异常(Exception )" + e.getMessage());
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
		return doResult;
	}

	/*
	 * 请求处理(Post) url Url requestParams 请求参数Map
	 * 
	 * @return 响应结果list
	 */
	@SuppressWarnings("unchecked")
	public List doRequestPostList(String url, Map<Object, Object> requestParams) {
		// Returns a flat list, not a map: on success keys and values alternate, e.g.
		// {"a":1,"b":"x"} gives [a, 1, b, x] in the parser's key order. On failure the list holds
		// one marker string, result or Exception, or Exception followed by the message for
		// unexpected errors.
		List doResult = new ArrayList();
		if (StringUtils.isBlank(url)) {// 无效Url
			doResult.add("result");
		} else {// Url有效，发送请求
			try {
				HttpPost post = new HttpPost(url);
				httpClient = new DefaultHttpClient(httpParams);
				post.setHeader("Content-Type", "application/json");
				post.setHeader("charset", "utf-8");
				// Unlike doRequestPost, the body is built here with JSONObject and every key and
				// value turned into a string, so numbers and lists are sent as their text.
				Iterator<Entry<Object, Object>> iterator = requestParams
						.entrySet().iterator();
				JSONObject jsonParam = new JSONObject();
				while (iterator.hasNext()) {
					Entry<Object, Object> entry = iterator.next();
					jsonParam.put(entry.getKey().toString(), entry.getValue()
							.toString());
				}
				StringEntity strEntity = new StringEntity(jsonParam.toString(),
						"utf-8");
				post.setEntity(strEntity);
				HttpResponse response = httpClient.execute(post);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						|| response.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT) {
					if (response.getEntity() != null) {
						String result = EntityUtils.toString(response
								.getEntity(), "utf-8");
						// There is no blank-body check here, so an empty reply fails JSON parsing
						// and ends in the generic catch.
						JSONObject jsonResult = new JSONObject(result);
						Iterator<String> keyIterator = jsonResult.keys();
						while (keyIterator.hasNext()) {
							String key = keyIterator.next().toString();
							doResult.add(key);
							doResult.add(jsonResult.get(key).toString());
						}

					} else {
						doResult.add("result");
					}
				} else {
					doResult.add("Exception");
				}
			} catch (ClientProtocolException e) {
				doResult.add("Exception");
			} catch (IOException e) {
				doResult.add("Exception");
			} catch (Exception e) {
				doResult.add("Exception" + e.getMessage());
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
		return doResult;
	}

	/*
	 * 已登录信息进行自动登陆 loginInfo 登陆信息
	 * 
	 * @return 登陆结果信息，失败时含result
	 */
	public Map<Object, Object> doLoginAuto(Map<Object, Object> loginInfo) {
		Map<Object, Object> resultInfo = new HashMap<Object, Object>();

		// userName, serverIP and password must all be present; their values are then read via
		// toString.
		if (!loginInfo.containsKey("userName")
				|| !loginInfo.containsKey("serverIP")
				|| !loginInfo.containsKey("password")) {
			resultInfo.put("result", "登录信息无效,请手动登陆");
		} else {

			Map<Object, Object> loginParam = new HashMap<Object, Object>();
			String userName = loginInfo.get("userName").toString();
			String password = loginInfo.get("password").toString();
			String serverIP = loginInfo.get("serverIP").toString();
			loginParam.put("userName", userName);
			loginParam.put("password", password);
			String loginUrl = serverIP
					+ "/Service/v1/Account.mvc/Login?format=json";
			resultInfo = this.doRequestPost(loginUrl, loginParam);
			// Success is judged only by a token key in the reply; credentials and login URL are
			// then copied into the same map so it can serve as loginInfo for the upload methods,
			// which read token and serverIP from it.
			if (resultInfo.containsKey("token")) {
				resultInfo.put("userName", userName);
				resultInfo.put("password", password);
				resultInfo.put("serverIP", serverIP);
				resultInfo.put("loginUrl", loginUrl);
			} else {
				// On failure the reply's own keys stay in the map next to the result marker.
				resultInfo.put("result", "登录信息无效,请手动登陆");
			}
		}
		return resultInfo;
	}

	/*
	 * 免费报刊稿件上传 urlPrefix 请求前缀 docInfo 稿件信息
	 * 
	 * @return 上传结果(docID、错误信息)
	 */
	public String doUplocadDoc(String urlPrefix,
			Map<Object, Object> docInfo) {
		// upResult starts as docInfo and is returned unchanged when title or author is missing;
		// that string doubles as an error key for getErrorMsg.
		String upResult = "docInfo";
		String key = "";
		Map<Object, Object> resultInfo = new HashMap<Object, Object>();
		if (docInfo.containsKey("title") && docInfo.containsKey("author")) {
			// urlPrefix here is the full endpoint URL, and the whole docInfo map becomes the JSON
			// body.
			resultInfo = doRequestPost(urlPrefix,
					docInfo);
			if (resultInfo.containsKey("docID")) {
				upResult = resultInfo.get("docID").toString();
			} else {
				// Without docID the return value is the error key rather than a message, for
				// getErrorMsg or isErroInfo; a reply with none of the known keys gives an empty
				// string.
				key = this.getErrorInfo(resultInfo);
				upResult = key;
				Log.i("upLoadDoc", String.valueOf(resultInfo.get(key)));
			}
		}
		return upResult;
	}

	/*
	 * 图库稿件上传 urlPrefix 请求前缀 docInfo 稿件信息
	 * 
	 * @return 上传结果(docID、错误信息)
	 */
	public String upLoadGroupDoc(String urlPrefix,
			Map<Object, Object> docInfo) {
		// Returns result for an empty prefix, docInfo when title or content is missing, else the
		// docID or an error key; it mirrors doUplocadDoc but requires content instead of author
		// and builds the fixed UploadImageGroupDoc URL.
		String upResult = "result";
		if (urlPrefix.equals("")) {
			return upResult;
		} else {
			String url = urlPrefix
					+ "/Service/v1/Article.mvc/UploadImageGroupDoc?format=json";
			upResult = "docInfo";
			String key = "";
			Map<Object, Object> resultInfo = new HashMap<Object, Object>();
			if (docInfo.containsKey("title") && docInfo.containsKey("content")) {
				resultInfo = doRequestPost(url, docInfo);
				if (resultInfo.containsKey("docID")) {
					upResult = resultInfo.get("docID").toString();
				} else {
					key = this.getErrorInfo(resultInfo);
					upResult = key;
					Log.i("upLoadDoc", String.valueOf(resultInfo.get(key)));
				}
			}
		}
		return upResult;
	}

	/*
	 * 新闻稿件上传 loginInfo 文件信息(地址) docInfo 稿件信息 urlSuffix 请求后缀 progressDialog 进度条对话框
	 * 
	 * @return 上传结果(docID、错误信息)
	 */
	public String upLoadFile(Map<Object, Object> loginInfo,
			Map<Object, Object> docInfo, String urlSuffix,
			ProgressDialog progressDialog) {
		// Chains the single-image flow: upLoadImgInfo creates and sends the file, then the
		// document is posted with the new fileID. Returns result when loginInfo lacks token,
		// serverIP or fileAddress, fileInfo when docInfo lacks title, author or content, else the
		// docID or an error key.
		String uploadResult = null;
		if (!loginInfo.containsKey("token") || !loginInfo.containsKey("serverIP")
				|| !loginInfo.containsKey("fileAddress")) {
			uploadResult = "result";
		} else {
			String urlPrefix = loginInfo.get("serverIP").toString();
			if (!docInfo.containsKey("title") || !docInfo.containsKey("author")
					|| !docInfo.containsKey("content")) {
				uploadResult = "fileInfo";
			} else {
				Map<Object, Object> fileInfo = new HashMap<Object, Object>();
				fileInfo = this.upLoadImgInfo(loginInfo, progressDialog);
				if (fileInfo.containsKey("success")) {
					// docInfo is changed in place: token and fileID are added before posting, so
					// the caller's map keeps them afterwards.
					docInfo.put("token", loginInfo.get("token").toString());
					docInfo.put("fileID", fileInfo.get("fileID").toString());
					uploadResult = this.upLoadImgDoc(urlPrefix, urlSuffix,
							docInfo);
				} else {
					uploadResult = this.getErrorInfo(fileInfo);
				}
			}
		}
		return uploadResult;
	}

	/*
	 * 图片库文件上传 loginInfo 文件信息(地址) progressDialog 进度条对话框
	 * 
	 * @return file上传结果(id、size)
	 */
	public Map<Object, Object> upLoadImgInfo(Map<Object, Object> loginInfo,
			ProgressDialog progressDialog) {
		// token, serverIP and fileAddress are read here without a presence check, so the map must
		// contain all three; empty values give the result error.
		Map<Object, Object> uploadResult = new HashMap<Object, Object>();
		String token = loginInfo.get("token").toString();
		String urlPrefix = loginInfo.get("serverIP").toString();
		String fileAddr = loginInfo.get("fileAddress").toString();
		if (token.length() == 0 || urlPrefix.length() == 0
				|| fileAddr.length() == 0) {
			uploadResult.put("result", "登录信息无效");
			Log.i("upFile", "登录信息有误！");
		} else {
			Map<Object, Object> creatFileResult = new HashMap<Object, Object>();
			// CreateFile must succeed first: its reply supplies fileID, blockCount and blockSize,
			// and upLoadCreatFile adds fileSize; upLoadFileBlock needs all four.
			creatFileResult = this.upLoadCreatFile(loginInfo);
			if (creatFileResult.containsKey("fileID")) {
				// serverIP and token go into the CreateFile reply map because upLoadFileBlock
				// reads them from the same map as the block layout.
				creatFileResult.put("serverIP", urlPrefix);
				creatFileResult.put("token", token);
				uploadResult = this.upLoadFileBlock(fileAddr, creatFileResult,
						progressDialog);
				if (uploadResult.containsKey("success")) {
					// fileID is added only on success, so upLoadFile and upLoadGroupFile can read
					// it after checking for success.
					uploadResult.put("fileID", creatFileResult.get("fileID"));
				}
			} else {
				uploadResult = creatFileResult;
			}
		}
		return uploadResult;
	}

	/*
	 * 图片库稿件上传 urlPrefix 请求前缀 urlSuffix 请求后缀 docInfo 稿件信息
	 * 
	 * @return 上传结果(docID、错误信息)
	 */
	public String upLoadImgDoc(String urlPrefix, String urlSuffix,
			Map<Object, Object> docInfo) {
		// An empty prefix returns result; otherwise prefix and suffix are joined and passed to
		// doUplocadDoc.
		if (urlPrefix.equals("")) {
			return "result";
		} else {
			return this
					.doUplocadDoc(urlPrefix + urlSuffix, docInfo);
		}
	}

	/*
	 * 图片库文件CreatFile动作 loginInfo 登陆信息
	 * 
	 * @return 返回文件信息
	 */
	public Map<Object, Object> upLoadCreatFile(Map<Object, Object> loginInfo) {
		Map<Object, Object> uploadResult = new HashMap<Object, Object>();
		Map<Object, Object> resultInfo = new HashMap<Object, Object>();
		if (!loginInfo.containsKey("token") || !loginInfo.containsKey("fileAddress")
				|| !loginInfo.containsKey("serverIP")) {
			uploadResult.put("result", "登录信息无效");
			Log.i("upLoadCreatFile", "登录信息无效");
		} else {
			Map<Object, Object> fileInfo = this.getFileImg(loginInfo.get(
					"fileAddress").toString());
			// getFileImg signals an absent or unreadable file with the fileInfo key; that map is
			// returned as it is, so getErrorInfo reports fileInfo.
			if (!fileInfo.containsKey("fileInfo")) {
				String url = loginInfo.get("serverIP").toString()
						+ "/Service/v1/Article.mvc/CreateFile?format=json";
				// The posted body is the file description (fileName, fileSize, fileFormat) plus
				// token.
				fileInfo.put("token", loginInfo.get("token").toString());
				uploadResult = this.doRequestPost(url, fileInfo);
				if (uploadResult.containsKey("fileID")) {
					// fileSize comes from the local file length, not the server reply, so the
					// block split in upLoadFileBlock uses the real byte count.
					uploadResult.put("fileSize", fileInfo.get("fileSize")
							.toString());
				}
			} else {
				uploadResult = fileInfo;
			}

		}
		return uploadResult;
	}

	/*
	 * 获取文件信息 path 文件路径
	 * 
	 * @return 文件信息
	 */
	public Map<Object, Object> getFileImg(String path) {
		Map<Object, Object> fileInfo = new HashMap<Object, Object>();
		File file = new File(path);
		if (!file.exists()) {
			// file is not exist
			fileInfo.put("fileInfo", "File is not exist!");
			Log.i("getFileInfo", "File is not exist!");
		} else if (!file.canRead()) {
			// file can not read
			fileInfo.put("fileInfo", "File can not read!");
			Log.i("getFileInfo", "File can not read!");
		} else {
			String fileName = file.getName();
			// Files ending in .tmp are presented to the server as JPG: photo.tmp becomes
			// photo.JPG, and the format below becomes JPG too.
			if (fileName.endsWith(".tmp")) {
				fileName = fileName.substring(0, fileName.length()
						- ".tmp".length());
				fileName = fileName + ".JPG";
			}
			fileInfo.put("fileName", fileName);
			// fileSize is stored as a long from File.length; upLoadFileBlock later parses its
			// string form as an int.
			fileInfo.put("fileSize", file.length());

			// The format is the text after the last dot in the absolute path; a path with no dot
			// at all yields the whole path.
			String fileFormat = file.getAbsolutePath().substring(
					file.getAbsolutePath().lastIndexOf(".") + 1);
			if ("tmp".equals(fileFormat)) {
				fileFormat = "JPG";
			}
			fileInfo.put("fileFormat", fileFormat);

		}
		return fileInfo;
	}

	/*
	 * 图片库文件上传 path 文件路径 fileInfo 文件信息 progressDialog 进度条对话框
	 * 
	 * @return 上传结果(UploadFile上传结果)
	 */
	public Map<Object, Object> upLoadFileBlock(String path,
			Map<Object, Object> fileInfo, ProgressDialog progressDialog) {
		Map<Object, Object> uploadResult = new HashMap<Object, Object>();

		String url = fileInfo.get("serverIP").toString()
				+ "/Service/v1/Article.mvc/UploadFile?format=json";
		Map<Object, Object> fileParams = new HashMap<Object, Object>();
		// blockCount and blockSize come from the CreateFile reply and fileSize from the local
		// file; all are parsed as int, so each key must be present and numeric.
		int blockCount = Integer.parseInt(fileInfo.get("blockCount").toString());
		int blockSize = Integer.parseInt(fileInfo.get("blockSize").toString());
		int fileSize = Integer.parseInt(fileInfo.get("fileSize").toString());
		// The final block holds what the full blocks leave: fileSize 2500, blockSize 1024 and
		// blockCount 3 give 2500 - 1024*2 = 452 bytes.
		int lastBlockSize = fileSize - blockSize * (blockCount - 1);

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(path);
			fileParams.put("token", fileInfo.get("token").toString());
			fileParams.put("fileID", fileInfo.get("fileID").toString());

			Log.i("upLoadFileBlock", "Start to Upload File...blockCount="
					+ blockCount);
			Log
					.i("upLoadFileBlock", "Start to Upload File...fileSize="
							+ fileSize + " Byte");
			Log
					.i("upLoadFileBlock", "Start to Upload File...blockSize="
							+ blockSize + " Byte");
			Log.i("upLoadFileBlock",
					"Start to Upload File...lastBlockSize=" + lastBlockSize
							+ " Byte");

			if (progressDialog != null) {
				// The maximum is blockCount + 1 and each block adds one before sending, so a
				// completed upload reaches blockCount of blockCount + 1.
				progressDialog.setMax(blockCount + 1);
			}

			for (int offset = 0; offset < blockCount; offset++) {
				if (progressDialog != null) {
					progressDialog.incrementProgressBy(1);
				}
				byte[] block = null;
				int readSize = 0;

				// Every block but the last uses blockSize; the last uses lastBlockSize.
				if (offset + 1 != blockCount) {
					block = new byte[blockSize];
					// readSize is what the stream actually returned, and it is sent to the server
					// as blockSize.
					readSize = fileInputStream.read(block, 0, blockSize);
				} else {
					block = new byte[lastBlockSize];
					readSize = fileInputStream.read(block, 0, lastBlockSize);
				}

				// A read of zero bytes or end of stream (-1) skips the request for that block
				// without stopping the loop.
				if (readSize > 0 && block != null) {
					Log.i("upLoadFileBlock", "Upload File, Block Of " + offset);

					// Each block goes as Base64 text in the JSON field data, together with its
					// zero-based blockIndex.
					String base64 = new String(Base64.encodeBase64(block));
					fileParams.put("blockSize", readSize);
					fileParams.put("blockIndex", offset);
					fileParams.put("data", base64);
					uploadResult = this.doRequestPost(url, fileParams);
					// The server's success key gates the loop: the first failed block ends it and
					// that block's reply is returned, so the caller sees its error key.
					if (!uploadResult.containsKey("success")) {
						Log.i("upLoadFile", "upLoad file is fail!");
						Log.i("upLoadFileBlock", "Upload File, Block Of "
								+ offset + " Failed! "
								+ this.getErrorInfo(uploadResult));
						break;
					}
					// Removing the per-block keys leaves fileParams with only token and fileID
					// between blocks.
					fileParams.remove("blockSize");
					fileParams.remove("blockIndex");
					fileParams.remove("data");
					Log.i("upLoadFileBlock", "Upload File, Block Of " + offset
							+ " Success!");
				}

			}
			Log.i("upLoadFileBlock", "End Upload File...!");

		} catch (FileNotFoundException e) {
			// File and stream failures are reported under fileInfo, which getErrorMsg maps to the
			// invalid-image message.
			uploadResult.put("fileInfo", "FileNotFoundException");
			Log.i("upLoadFile", "FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			uploadResult.put("fileInfo", "IOException:" + e.getMessage());
			Log.i("upLoadFile", "IOException:" + e.getMessage());
		} catch (Exception e) {
			uploadResult.put("fileInfo", "Exception:" + e.getMessage());
			Log.i("upLoadFile", "Exception:" + e.getMessage());
		} finally {

			// The stream is closed on every path; a failure to close is only logged.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					Log.i("fileStream Close", "Exception:" + e.getMessage());
				}
			}
		}
		// With blockCount of zero or less the loop never runs and an empty map comes back, which
		// callers treat as failure since it has no success key.
		return uploadResult;
	}

	/*
	 * 返回错误类型 resultInfo 响应结果
	 * 
	 * @return 错误类型
	 */
	public String getErrorInfo(Map<Object, Object> resultInfo) {
		// Checks run in a fixed order and later matches overwrite earlier ones, so the last listed
		// key present wins: a map with both result and Exception gives Exception. No known key
		// gives an empty string.
		String key = "";
		if (resultInfo.containsKey("result")) {
			key = "result";
		}
		if (resultInfo.containsKey("Exception")) {
			key = "Exception";
		}
		if (resultInfo.containsKey("fileInfo")) {
			key = "fileInfo";
		}
		if (resultInfo.containsKey("docInfo")) {
			key = "docInfo";
		}
		if (resultInfo.containsKey("paperInfo")) {
			key = "paperInfo";
		}
		if (resultInfo.containsKey("listInfo")) {
			key = "listInfo";
		}

		return key;
	}

	/*
	 * 返回错误信息 key 错误类型
	 * 
	 * @return 错误信息
	 */
	public String getErrorMsg(String key) {
		// Maps each key getErrorInfo can return to a short user message; any other key, including
		// the empty string, gives an empty message.
		String msg = "";
		if (key.equals("result")) {
			msg = "登录信息无效！";
		}
		if (key.equals("Exception")) {
			msg = "网络异常！";
		}
		if (key.equals("fileInfo")) {
			msg = "图片信息无效！";
		}
		if (key.equals("docInfo")) {
			msg = "稿件信息无效！";
		}
		if (key.equals("paperInfo")) {
			msg = "大样信息无效！";
		}
		if (key.equals("listInfo")) {
			msg = "列表信息无效!";
		}
		return msg;
	}

	/*
	 * 追踪错误类型 key 错误类型
	 * 
	 * @return Boolean
	 */
	public Boolean isErroInfo(String key) {
		// True exactly for the six keys getErrorInfo can return, so a docID or groupID string from
		// the upload methods reads as false unless it equals one of those words.
		Boolean isError = false;
		if (key.equals("result")) {
			isError = true;
		}
		if (key.equals("Exception")) {
			isError = true;
		}
		if (key.equals("fileInfo")) {
			isError = true;
		}
		if (key.equals("docInfo")) {
			isError = true;
		}
		if (key.equals("paperInfo")) {
			isError = true;
		}
		if (key.equals("listInfo")) {
			isError = true;
		}
		return isError;
	}

	/**
	 * Posts requestParams to urlPrefix + urlSuffix and returns the flattened reply; an empty
	 * prefix, empty parameter map or empty suffix returns the result marker without any request.
	 */
	public Map<Object, Object> getPagerList(String urlPrefix,
			Map<Object, Object> requestParams, String urlSuffix) {
		Map<Object, Object> resultInfo = new HashMap<Object, Object>();
		if (urlPrefix.equals("") || requestParams.size() <= 0
				|| urlSuffix.length() <= 0) {
			resultInfo.put("result", "登录信息无效");
			Log.i("getPagerList", "获取报刊列表失败");
		} else {
			String url = urlPrefix + urlSuffix;
			resultInfo = doRequestPost(url, requestParams);
		}
		return resultInfo;
	}

	/*
	 * 设置会话超时参数
	 */
	private void setHttpTimeOut(int connectTimeout, int readTimeout) {
		// A negative value leaves that timeout unset so the library default applies; zero passes
		// through, which HttpClient treats as no timeout. Redirects are followed by every client
		// built from these params.
		httpParams = new BasicHttpParams();
		if (connectTimeout >= 0) {
			// 设置连接的超时值，单位：毫秒
			HttpConnectionParams.setConnectionTimeout(httpParams,
					connectTimeout);
		}
		if (readTimeout >= 0) {
			// 设置从主机读取数据的超时值，单位毫秒，超过后抛出SocketTimeoutException。
			HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
		}
		HttpClientParams.setRedirecting(httpParams, true);
	}

	/*
	 * 从网络读取图片
	 */
	public Bitmap getBitStr(String urlStr) {
		// Uses a plain HttpURLConnection without the shared timeouts and decodes the stream with
		// BitmapFactory; a malformed URL or an I/O failure returns null, as does data
		// BitmapFactory cannot decode.
		Bitmap bit = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream in = conn.getInputStream();
			bit = BitmapFactory.decodeStream(in);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bit;
	}
	
	/*
	 * 图库稿件上传
	 */
	@SuppressWarnings("unchecked")
	public String upLoadGroupFile(Map<Object, Object> loginInfo,
			Map<Object, Object> docInfo,List<String> fileAddrList,  String urlSuffix,
			ProgressDialog progressDialog) {
		// Uploads each image in fileAddrList in turn, then posts the document with the collected
		// fileIDs. Returns result when loginInfo lacks token or serverIP, fileInfo when docInfo
		// lacks title, author or content, the first failing image's error key, or the groupID or
		// error key from the document post.
		String uploadResult = null;
		if (!loginInfo.containsKey("token") || !loginInfo.containsKey("serverIP")) {
			uploadResult = "result";
		} else {
			String urlPrefix = loginInfo.get("serverIP").toString();
			if (!docInfo.containsKey("title") || !docInfo.containsKey("author")
					|| !docInfo.containsKey("content")) {
				uploadResult = "fileInfo";
			} else {
				List<String> fileIDS=new ArrayList<String>();
				// progressDialog is used here without a null check; each file advances it by one
				// of size + 1, while the per-file block uploads get null and leave it alone.
				progressDialog.setMax((fileAddrList.size() + 1));
				for (int i = 0; i < fileAddrList.size(); i++) {
					progressDialog.incrementProgressBy(1);
					// loginInfo is changed in place: fileAddress is overwritten for each file, so
					// afterwards it holds the last address tried.
					loginInfo.put("fileAddress", fileAddrList.get(i));
					Map<Object, Object> fileInfo = new HashMap<Object, Object>();
					fileInfo = this.upLoadImgInfo(loginInfo, null);
					if (fileInfo.containsKey("success")) {
					    fileIDS.add(fileInfo.get("fileID").toString());
					}else{
						uploadResult = this.getErrorInfo(fileInfo);
						break;
					}
				}
				// The document is posted only when every file succeeded; after a break the error
				// key set above is returned. An empty fileAddrList makes both sizes zero, so the
				// document is posted with an empty fileIDs list.
				if(fileIDS.size()==fileAddrList.size()){
				    docInfo.put("token", loginInfo.get("token").toString());
				    // fileIDs is a List, serialised by JSONHelper.getJSONByMap inside
				    // doRequestPost.
				    docInfo.put("fileIDs", fileIDS);
					uploadResult = this.upLoadImgGroupDoc(urlPrefix, urlSuffix,
						docInfo);
				}
			}
		}
		return uploadResult;
	}
	/*
	 * 免费报刊稿件上传 urlPrefix 请求前缀 docInfo 稿件信息
	 * 
	 * @return 上传结果(groupID、错误信息)
	 */
	public String upLoadImgGroupDoc(String urlPrefix, String urlSuffix,
			Map<Object, Object> docInfo) {
		// Checks the prefix with StringUtils.isBlank, not equals(""), then passes the joined URL
		// to doUplocadGroupDoc.
		if (StringUtils.isBlank(urlPrefix)) {
			return "result";
		} else {
			return this.doUplocadGroupDoc(urlPrefix + urlSuffix,
					docInfo);
		}

	}

	/*
	 * 新闻稿件上传
	 * 
	 * @return 上传结果(groupID、错误信息)
	 */
	public String doUplocadGroupDoc(String urlPrefix,
			Map<Object, Object> ArticleDocInfo) {
		// Same as doUplocadDoc except that success is a groupID in the reply: returns docInfo when
		// title or author is missing, else the groupID or an error key.
		String upResult = "docInfo";
		String key = "";
		Map<Object, Object> resultInfo = new HashMap<Object, Object>();
		if (ArticleDocInfo.containsKey("title")
				&& ArticleDocInfo.containsKey("author")) {
			resultInfo = doRequestPost(urlPrefix, ArticleDocInfo);
			if (resultInfo.containsKey("groupID")) {
				upResult = resultInfo.get("groupID").toString();
			} else {
				key = this.getErrorInfo(resultInfo);
				upResult = key;
				Log.i("doUplocadGroupDoc", String.valueOf(resultInfo.get(key)));
			}
		}
		return upResult;
	}
}
