package kr.co.bralavio.lemp.hybrid.server.web.model;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * @class public class AbstractFile
 *
 */
public class AbstractFile {
	/**
	 * 파일정보
	 */
	private String filePath;
	/**
	 * File metadata plus optional ways to reach its content: stream, channel, buffer or byte
	 * array. Nothing here opens or closes the stream or channel.
	 */
	private String fileName;
	private long fileSize;
	/**
	 * Byte offset of the content to read; 0 unless given to the protected constructor or setter.
	 */
	private long fileStartPos;
	private InputStream inputStream;
	private FileChannel inputChannel;
	/**
	 * The buffer and array are never set by a constructor and stay null until a setter is called.
	 */
	private ByteBuffer fileByteBuffer;
	private byte[] fileByteArray;
	
  /**
   * @constructor protected AbstractFile
   */
  protected AbstractFile(String fileName, String filePath, long fileSize, long fileStartPos, InputStream inputStream, FileChannel inputChannel) {
    super();
    this.filePath = filePath;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileStartPos = fileStartPos;
    this.inputStream = inputStream;
    this.inputChannel = inputChannel;
  }
	
  /**
   * @constructor public AbstractFile
   */
  public AbstractFile(String fileName, String filePath) {
    this(fileName, filePath, 0L, 0L, null, null);
  }
  
  /**
   * @constructor public AbstractFile
   */
  public AbstractFile() {
    // The default name is null and the path is "." rather than null.
    this(null, ".");
  }
  
  /**
   * @method : public String getFilePath
   */
  public String getFilePath() {
    return filePath;
  }

  /**
   * @method : public void setFilePath
   */
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  /**
   * @method : public String getFileName
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * @method : public void setFileName
   */
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * @method : public long getFileSize
   */
  public long getFileSize() {
    return fileSize;
  }

  /**
   * @method : public void setFileSize
   */
  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  /**
   * @method : public long getFileStartPos
   */
  public long getFileStartPos() {
    return fileStartPos;
  }

  /**
   * @method : public void setFileStartPos
   */
  public void setFileStartPos(long fileStartPos) {
    this.fileStartPos = fileStartPos;
  }
  
  /**
   * @method : public InputStream getInputStream
   */
  public InputStream getInputStream() {
    return inputStream;
  }

  /**
   * @method : public void setInputStream
   */
  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  /**
   * @method : public FileChannel getInputChannel
   */
  public FileChannel getInputChannel() {
    return inputChannel;
  }

  /**
   * @method : public void setInputChannel
   */
  public void setInputChannel(FileChannel inputChannel) {
    this.inputChannel = inputChannel;
  }

  /**
   * @method : public ByteBuffer getFileByteBuffer
   */
  public ByteBuffer getFileByteBuffer() {
    return fileByteBuffer;
  }

  /**
   * @method : public void setFileByteBuffer
   */
  public void setFileByteBuffer(ByteBuffer fileByteBuffer) {
    this.fileByteBuffer = fileByteBuffer;
  }

  /**
   * @method : public byte[] getFileByteArray
   */
  public byte[] getFileByteArray() {
    return fileByteArray;
  }

  /**
   * @method : public void setFileByteArray
   */
  public void setFileByteArray(byte[] fileByteArray) {
    this.fileByteArray = fileByteArray;
  }
}
