/*
 * Fetches data over HTTP through HttpURLConnection. download returns a response as text, and
 * downFile saves a response body as a file unless that file already exists. Every call overwrites
 * the shared url field, so an instance used from several threads holds whichever URL was set last.
 * Caught errors are printed and turned into an empty string or -1 rather than thrown.
 */
package com.galvovex.mobile.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	private URL url = null;
	public String download(String urlStr)
	{
		// Lines are joined with no separators because readLine strips line endings, so "a\nb"
		// comes back as "ab". Text read before an IOException is still returned.
		StringBuffer sb = new StringBuffer();
		BufferedReader buffer = null;
		System.out.println("down start");
		try {
			url = new URL(urlStr);
			System.out.println(1);
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			System.out.println(2);
			System.out.println("urlConn="+urlConn);
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			System.out.println("buffer="+buffer);
			String line = null;
			while((line =buffer.readLine())!=null)
			{
				sb.append(line);
				System.out.println("----"+line);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// buffer stays null if building the URL or opening the stream failed, so close runs
			// only once a reader exists.
			if(buffer!=null)
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return sb.toString();
	}

	/**
	 * 通过网络，下载输入流，副本，写进手机的某个目录
	 * 返回0下载成功，1文件已存在，-1下载失败或有异常出现
	 *
	 * @param urlStr
	 * @param path LazyPaperCache
	 * @param fileName 101.zip
	 * @return
	 */
	public int downFile(String urlStr, String path, String fileName) {
		// The result stays -1 unless the file exists (1) or writeFile returns true (0). Any
		// exception leaves it at -1.
		int result = -1;
		InputStream inputStream = null;
		try {
			FileUtil fileUtil = new FileUtil();
			// For example, path "LazyPaperCache" with fileName "101.zip" gives
			// "LazyPaperCache/101.zip" on Android.
			String filePath= path + File.separator + fileName;
			//到这里面去找看有没有
			if (fileUtil.isFileExist(filePath))
			{
				result=1;
			}
			else {
				inputStream = getInputStreamFromUrl(urlStr);
				// The whole body is held in memory before anything is written.
				byte[] bytes = FileUtils.toBytes(inputStream);
				boolean flag=FileUtils.writeFile(bytes,path, fileName);
				if(flag==true)
				{
					result=0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		finally{
			if (inputStream!=null)
			{
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 根据URL得到输入流
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws IOException
	{
		// The caller owns the returned stream and must close it, as downFile does.
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}

}
