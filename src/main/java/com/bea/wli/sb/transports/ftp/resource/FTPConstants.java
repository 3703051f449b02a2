/*
 * Holds the attribute keys, default values and enums that the FTP transport shares. Keys and most
 * defaults are plain strings; a few defaults are booleans, and some are taken from enum constants
 * when the class initializes.
 */
package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.sb.transports.ftp.FtpPostReadActionEnum;

public class FTPConstants {
  
  //constants
  public static final String STAGE_SUFFIX = ".Stage";
  /**
   * These lower-camel keys are separate from the capitalized ATTR_FILE_MASK key further down; the
   * two mask keys differ in spelling and case.
   */
  public static final String DIR_TO_POLL = "dirToPoll";
  public static final String FILE_MASK = "fileMask";
  
  public static final String SCHEME = "ftp";
  public static final String ATTR_RECURSIVE_SCAN = "RecursiveScan";
  public static final String ATTR_DIRECT_STREAMING = "DirectStreaming";
  public static final boolean ATTR_DIRECT_STREAMING_DEFAULT = false;
  public static final boolean ATTR_RECURSIVE_SCAN_DEFAULT = false;
  public static final String ATTR_DOWNLOAD_DIRECTORY = "DownloadDirectory";

  public static final String ATTR_TIMEOUT = "Timeout";
  /**
   * Numeric defaults such as this timeout of 60 are kept as strings, not ints, so any numeric use
   * needs a parse first.
   */
  public static final String ATTR_TIMEOUT_DEFAULT = "60";
  public static final String ATTR_AUTHINFO = "AuthInfo";
  public static final String ATTR_POSTREAD_ACTION = "PostRead_Action";
  public static final String ATTR_FILE_MASK_DEFAULT = "*.*";
  /**
   * This default is resolved once at class load from the enum constant's toString, so the stored
   * string follows whatever that method returns.
   */
  public static final String ATTR_POSTREAD_ACTION_DEFAULT = FtpPostReadActionEnum.DELETE.toString();
  public static final String ATTR_ARCHIVE_DIRECTORY = "ArchiveDirectory";
  public static final String ATTR_ERROR_DIRECTORY = "ErrorDirectory";
  public static final String ATTR_RETRY_COUNT = "RetryCount";
  public static final String ATTR_RETRY_COUNT_DEFAULT = "3";
  public static final String ATTR_FILE_MASK = "FileMask";
  public static final String ATTR_POLLINFO = "PollInfo";
  public static final String ATTR_POLLINFO_DEFAULT = "60";
  public static final String ATTR_READ_LIMIT = "ReadLimit";
  public static final String ATTR_READ_LIMIT_DEFAULT = "10";
  public static final String ATTR_READ_ORDER = "ReadOrder";
  public static final boolean ATTR_READ_ORDER_DEFAULT = false;
  public static final String ATTR_TRANSFER_MODE = "TransferMode";
  public static final String ATTR_TRANSFER_MODE_DEFAULT = FtpClient.TRANSFER_MODE.binary.toString();
  public static final String ATTR_DESTINATION_DIRECTORY = "DestinationDirectory";
  
  /**
   * These three keys use lower-case, hyphenated names, unlike the other ATTR_ keys, so they are
   * not interchangeable with camel-case spellings.
   */
  public static final String ATTR_DESTINATION_FILENAME = "destination-filename";
  public static final String ATTR_DESTINATION_FILENAME_PREFIX = "destination-filename-prefix";
  public static final String ATTR_DESTINATION_FILENAME_SUFFIX = "destination-filename-Suffix";

  public static final String ATTR_USER_AUTHENTICATION = "User_Authentication";
  /**
   * The default is the anonymous constant's toString. This enum has no override, so that is its
   * name, "anonymous", which equals ANONYMOUS below.
   */
  public static final String ATTR_USER_AUTHENTICATION_DEFAULT = AUTHENTICATION.anonymous.toString();
  public static final String ATTR_EXT_ACCOUNT_OR_MAIL_ID = "ftp_external_account_or_mail_id";

  public static final String ANONYMOUS = "anonymous";
  
  public static final String ATTR_PASS_BY_REFERENCE = "passByReference";
  public static final boolean ATTR_PASS_BY_REFERENCE_DEFAULT = false;
  
  public static final String ATTR_POLLER_TARGET_SERVER = "pollerTargetServer";
  
  public enum AUTHENTICATION {anonymous,external_user};

  public enum CREATE_MODE {overwrite, rename_old};

  public enum SUFFIX_TYPE {index,timestamp};
}
