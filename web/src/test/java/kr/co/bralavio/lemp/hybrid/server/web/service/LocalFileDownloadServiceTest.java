/*
 * Checks that LocalFileDownloadService loads a file named by an AttachmentFile's name and
 * directory, both as an open stream with its size and as a byte array.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import kr.co.bralavio.lemp.hybrid.server.web.LempTestServer;
import kr.co.bralavio.lemp.hybrid.server.web.model.AttachmentFile;

import org.junit.Test;

public class LocalFileDownloadServiceTest {

	@Test
	public void readsAFileAsAStreamAndAsBytes() throws Exception {
		LempTestServer.start();
		LocalFileDownloadService service = LempTestServer.root.getBean(LocalFileDownloadService.class);
		File sample = new File(LempTestServer.home, "sample/EXAM0001_response_json.txt");
		byte[] expected = Files.readAllBytes(sample.toPath());

		// Only the name and the directory are given; the other fields stay null.
		AttachmentFile streamed = new AttachmentFile(sample.getName(), sample.getParent(), null, null, null);
		service.downloadAtOnce(streamed);
		assertEquals(expected.length, streamed.getFileSize());
		// The caller closes the stream that downloadAtOnce opens; finally calls the getter again,
		// which must hand back that same stream.
		try {
			assertArrayEquals(expected, streamed.getInputStream().readAllBytes());
		} finally {
			streamed.getInputStream().close();
		}

		AttachmentFile buffered = new AttachmentFile(sample.getName(), sample.getParent(), null, null, null);
		service.downloadAtByteBuffer(buffered);
		assertArrayEquals(expected, buffered.getFileByteArray());
	}
}
