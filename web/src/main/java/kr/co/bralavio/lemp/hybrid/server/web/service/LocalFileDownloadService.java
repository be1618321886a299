/*
 * Serves local file downloads by handing each AbstractFile to LocalFileDao, either as a stream
 * read or as a byte-buffer read, with no logic of its own.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import java.io.FileNotFoundException;
import java.io.IOException;

import kr.co.bralavio.lemp.hybrid.server.web.dao.LocalFileDao;
import kr.co.bralavio.lemp.hybrid.server.web.model.AbstractFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 로컬 파일 다운로드를 LocalFileDao에 위임한다.
 *
 */
@Service
public class LocalFileDownloadService {

	private Logger logger = LoggerFactory.getLogger(LocalFileDownloadService.class);

	@Autowired
	LocalFileDao fileDao;

	/**
	 * This stream variant declares only FileNotFoundException, while the buffer variant declares
	 * any IOException.
	 */
	public void downloadAtOnce(AbstractFile file) throws FileNotFoundException {
		fileDao.readFileAsStream(file);
	}

	public void downloadAtByteBuffer(AbstractFile file) throws IOException {
		fileDao.readFile(file);
	}
}
