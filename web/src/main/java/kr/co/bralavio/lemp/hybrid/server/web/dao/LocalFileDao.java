/*
 * Opens a file whose location comes from an AbstractFile and writes the results back onto that
 * same object. readFileAsStream stores the size, the open stream and its channel. readFile also
 * loads the file's bytes into a byte array before closing the stream.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import kr.co.bralavio.common.util.IOUtil;
import kr.co.bralavio.lemp.hybrid.server.web.model.AbstractFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class LocalFileDao {

	private static Logger logger = LoggerFactory.getLogger(LocalFileDao.class);

	public void readFileAsStream(AbstractFile file) throws FileNotFoundException{

		logger.trace("Start::readFileAsStream()");
		logger.trace("  > file : "+file);

		FileInputStream fis					= null;
		String fileName			= null;
		File fileObj	= null;
		
		try{
			// 1. try to read file into byte stream.
			fileName = file.getFilePath() + File.separator + file.getFileName();
			fileObj = new File(fileName);
			fis = new FileInputStream(fileObj);
		}catch(FileNotFoundException e){
			logger.error(fileName+" Not Found! Cause : ", e );
			// The error is logged, then rethrown so the caller still receives the
			// FileNotFoundException.
			throw e;
		}

		logger.trace("The file \""+fileObj.getAbsolutePath()+"\" was ready for downloading.");
		
		// Set stream to the object
		file.setFileSize(fileObj.length());
		// The stream is not closed here. It stays open on the AbstractFile, so whoever reads it
		// from there is responsible for closing it.
		file.setInputStream(fis);
		file.setInputChannel(fis.getChannel());
			
		logger.trace("End::readFileAsStream()");
	}
	
	public void readFile(AbstractFile file) throws IOException{

		logger.trace("Start::readFileAsStream()");
		logger.trace("  > file : "+file);

		FileInputStream fis					= null;
		String fileName			= null;
		File fileObj	= null;
		byte[] buffer			= null;
		
		try{
			// 1. try to read file into byte stream.
			fileName = file.getFilePath() + File.separator + file.getFileName();
			fileObj = new File(fileName);
			fis = new FileInputStream(fileObj);
			// The buffer is sized to the file length as measured at this moment.
			buffer = new byte[(int)fileObj.length()];
			fis.read(buffer);

			logger.trace("The file \""+fileObj.getAbsolutePath()+"\" was ready for downloading.");
			
			// Set stream to the object
			file.setFileSize(fileObj.length());
			file.setInputStream(fis);
			file.setInputChannel(fis.getChannel());
			file.setFileByteArray(buffer);
			
		}catch(FileNotFoundException e){
			logger.error(fileName+" Not Found! Cause : ", e );
			throw e;
		}catch (IOException e1) {
			logger.error(fileName+" I/O Exception", e1);
			throw e1;
		}finally{
			// Runs on every path, including after an exception is rethrown.
			IOUtil.closeQuietly(fis);
		}
		
		logger.trace("End::readFileAsStream()");
	}
}
