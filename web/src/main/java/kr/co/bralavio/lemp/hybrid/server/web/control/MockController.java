/*
 * Answers GET and POST requests under "mock/{TRCode}" with canned JSON. The path code picks the
 * file "<code>_response_json.txt" in the sample folder under the custom home, and that file is
 * streamed to the response. Codes containing "..", "/" or "\" are refused before any file is
 * opened. Failures are logged and never rethrown.
 */
package kr.co.bralavio.lemp.hybrid.server.web.control;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

import javax.servlet.http.HttpServletResponse;

import kr.co.bralavio.common.util.IOUtil;
import kr.co.bralavio.lemp.common.Smart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value = "mock")
@Deprecated
public class MockController {
	
private Logger logger = LoggerFactory.getLogger(MockController.class);

	@RequestMapping(value = "/{TRCode}", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseStatus(HttpStatus.OK)
    public void response(final HttpServletResponse response, @PathVariable("TRCode") String trcode) throws IOException {
		// For example, code "TR0001" maps to "TR0001_response_json.txt".
		String fileName = trcode + "_response_json.txt";
		
		FileChannel fileCh = null;
		WritableByteChannel outCh = null;
		
		logger.info(String.format("===== Start MockController %s >>>>> ", trcode));

		logger.debug("File : " + Smart.getCustomHome() + File.separator + "sample" + File.separator + fileName);
		
		try {
			// Only plain file names inside the sample directory are served
			if (trcode.contains("..") || trcode.contains("/") || trcode.contains("\\")) {
				logger.warn("Invalid TRCode : " + trcode);
				// A refused code returns an empty body, and the status is still 200 from
				// @ResponseStatus.
				return;
			}

			FileInputStream file = new FileInputStream(Smart.getCustomHome() + File.separator + "sample" + File.separator + fileName);

			fileCh = file.getChannel();
			response.setHeader("Content-Type", "application/json;charset=utf-8");
			response.setHeader("Content-Language", "ko-KR");
			
			outCh = Channels.newChannel(response.getOutputStream());

			// The file bytes go to the response through channels, with no buffer in this code.
			fileCh.transferTo(0, fileCh.size(), outCh);

			logger.debug("Response size : " + fileCh.size() );
		} catch (Exception e) {
			// Any failure, such as a missing sample file, is only logged, so the client still gets
			// status 200.
			logger.warn("Exception!", e);
		} finally {
			// Both channels are closed here, whether the copy succeeded or failed.
			IOUtil.closeQuietly(fileCh);
			IOUtil.closeQuietly(outCh);
			
			logger.info(String.format("<<<<<  %s End MockController =====", trcode) );
		}
	}
}
