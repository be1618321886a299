/*
 * Contract for fetching a request URI into a local save path.
 */
package kr.co.bralavio.lemp.hybrid.server.web.io;

import java.util.Map;

public interface Downloader {
	public void download(String requestUri, String savePath, Map<String,Object> param)  throws Exception;
}
