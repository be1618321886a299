package kr.co.bralavio.lemp.hybrid.server.web.model;

/**
 * @class public class AttachmentFile extends AbstractFile
 *
 */
public class AttachmentFile extends AbstractFile {

  /**
   * Set only through its setter; no constructor fills it.
   */
  private String fileType;

  private String parentUID;
  private String parentStorageID;
  private String parentStorageIndex;

  /**
   * Kept apart from the inherited fileByteArray; the two are never synchronized.
   */
  private byte[] data;
  
  /**
   * @constructor       : public AttachmentFile
   * @param fileName    : 전달된 파일의 이름.
   * @param filePath    : 전달된 파일의 전체 경로.
   * @param parentUID   : 기본 객체의 UID 값.
   * @param parentStorageID     : 기본 객체 (파일을 포함하는)의 StorageID 값.
   * @param parentStorageIndex  : 기본 객체 (파일을 포함하는)의 StorageIndex 값.
   */
  public AttachmentFile(String fileName, String filePath, String parentUID, String parentStorageID, String parentStorageIndex) {
    // Size and start position are 0, and the stream and channel are null.
    super(fileName, filePath);
    this.parentUID = parentUID;
    this.parentStorageID = parentStorageID;
    this.parentStorageIndex = parentStorageIndex;
    this.data = null;
  }

  /**
   * @constructor public AttachmentFile
   */
  public AttachmentFile() {
    // Unlike the AbstractFile default, filePath here is null rather than ".".
    this(null, null, null, null, null);
  }
  
  /**
   * @method : public String getFileType
   */
  public String getFileType() {
    return fileType;
  }

  /**
   * @method : public void setFileType
   */
  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  /**
   * @return the parentUID
   */
  public String getParentUID() {
    return parentUID;
  }

  /**
   * @param parentUID the parentUID to set
   */
  public void setParentUID(String parentUID) {
    this.parentUID = parentUID;
  }

  /**
   * @return the parentStorageID
   */
  public String getParentStorageID() {
    return parentStorageID;
  }

  /**
   * @param parentStorageID the parentStorageID to set
   */
  public void setParentStorageID(String parentStorageID) {
    this.parentStorageID = parentStorageID;
  }

  /**
   * @return the parentStorageIndex
   */
  public String getParentStorageIndex() {
    return parentStorageIndex;
  }

  /**
   * @param parentStorageIndex the parentStorageIndex to set
   */
  public void setParentStorageIndex(String parentStorageIndex) {
    this.parentStorageIndex = parentStorageIndex;
  }

  /**
   * @return the data
   */
  public byte[] getData() {
    return data;
  }

  /**
   * @param data the data to set
   */
  public void setData(byte[] data) {
    this.data = data;
  }
}
