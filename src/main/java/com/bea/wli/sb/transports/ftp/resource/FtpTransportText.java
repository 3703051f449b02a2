/*
 * Declares localizable text entries for the FTP transport. Each constant is an instance holding an
 * id string that always equals its own field name, and getMessage hands every instance the same
 * static Message bound to the transport's localizer name. Entries are grouped by setting, mostly
 * as LABEL and INFO pairs, some with an error or message text. These are followed by error texts,
 * option names, and directory names and descriptions.
 */
package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.common.messages.BaseText;
import com.bea.wli.common.messages.Message;

public class FtpTransportText extends BaseText {
  /**
   * The constructor is public, so callers can also build texts for ids not listed here; the id
   * goes straight to BaseText.
   */
  public FtpTransportText(String id) {	
    super(id);
  }
  
  /**
   * MESSAGE is declared above every constant, so it is set before any of them is constructed.
   * Static fields initialize in source order, which matters if BaseText uses getMessage during
   * construction.
   */
  private static final Message MESSAGE = new Message("com.bea.wli.sb.transports.ftp.TransportTextLocalizer");
  

  /**
   * Overrides the BaseText hook; returning the shared static instance means no entry carries its
   * own Message.
   */
  protected Message getMessage()
  {
    return MESSAGE;
  }

  /**
   * Recursive scan and download directory start the LABEL and INFO pairs, the shape that most
   * groups below repeat.
   */
  public static final FtpTransportText ATTR_RECURSIVE_SCAN_LABEL = new FtpTransportText(
      "ATTR_RECURSIVE_SCAN_LABEL");
  public static final FtpTransportText ATTR_RECURSIVE_SCAN_INFO = new FtpTransportText(
      "ATTR_RECURSIVE_SCAN_INFO");
  
  public static final FtpTransportText ATTR_DOWNLOAD_DIRECTORY_LABEL = new FtpTransportText(
  "ATTR_DOWNLOAD_DIRECTORY_LABEL");
  public static final FtpTransportText ATTR_DOWNLOAD_DIRECTORY_INFO = new FtpTransportText(
  "ATTR_DOWNLOAD_DIRECTORY_INFO");

  /**
   * Timeout, retry count, poll info and read limit each add an error text next to their LABEL and
   * INFO pair.
   */
  public static final FtpTransportText ATTR_TIMEOUT_LABEL = new FtpTransportText(
      "ATTR_TIMEOUT_LABEL");
  public static final FtpTransportText ATTR_TIMEOUT_INFO = new FtpTransportText(
      "ATTR_TIMEOUT_INFO");
  public static final FtpTransportText ATTR_TIMEOUT_ERROR_MSG = new FtpTransportText(
      "ATTR_TIMEOUT_ERROR_MSG");

  /**
   * Auth info and post-read action are plain LABEL and INFO pairs.
   */
  public static final FtpTransportText ATTR_AUTHINFO_LABEL = new FtpTransportText(
      "ATTR_AUTHINFO_LABEL");
  public static final FtpTransportText ATTR_AUTHINFO_INFO = new FtpTransportText(
      "ATTR_AUTHINFO_INFO");

  public static final FtpTransportText ATTR_POSTREAD_ACTION_LABEL = new FtpTransportText(
      "ATTR_POSTREAD_ACTION_LABEL");
  public static final FtpTransportText ATTR_POSTREAD_ACTION_INFO = new FtpTransportText(
      "ATTR_POSTREAD_ACTION_INFO");

  /**
   * Archive and error directories each have a LABEL and INFO pair; the empty-archive error is
   * ERROR_ARCHIVE_DIR_EMPTY further down.
   */
  public static final FtpTransportText ATTR_ARCHIVE_DIRECTORY_LABEL = new FtpTransportText(
      "ATTR_ARCHIVE_DIRECTORY_LABEL");
  public static final FtpTransportText ATTR_ARCHIVE_DIRECTORY_INFO = new FtpTransportText(
      "ATTR_ARCHIVE_DIRECTORY_INFO");

  public static final FtpTransportText ATTR_ERROR_DIRECTORY_LABEL = new FtpTransportText(
      "ATTR_ERROR_DIRECTORY_LABEL");
  public static final FtpTransportText ATTR_ERROR_DIRECTORY_INFO = new FtpTransportText(
      "ATTR_ERROR_DIRECTORY_INFO");

  public static final FtpTransportText ATTR_RETRY_COUNT_LABEL = new FtpTransportText(
      "ATTR_RETRY_COUNT_LABEL");
  public static final FtpTransportText ATTR_RETRY_COUNT_INFO = new FtpTransportText(
      "ATTR_RETRY_COUNT_INFO");
  /**
   * Unlike its neighbours, this id drops COUNT from the name, so code must reference
   * ATTR_RETRY_ERROR_MSG exactly.
   */
  public static final FtpTransportText ATTR_RETRY_ERROR_MSG = new FtpTransportText(
      "ATTR_RETRY_ERROR_MSG");

  /**
   * This file mask pair has no error entry, unlike the poll info and read limit groups after it.
   */
  public static final FtpTransportText ATTR_FILE_MASK_LABEL = new FtpTransportText(
      "ATTR_FILE_MASK_LABEL");
  public static final FtpTransportText ATTR_FILE_MASK_INFO = new FtpTransportText(
      "ATTR_FILE_MASK_INFO");

  public static final FtpTransportText ATTR_POLLINFO_LABEL = new FtpTransportText(
      "ATTR_POLLINFO_LABEL");
  public static final FtpTransportText ATTR_POLLINFO_INFO = new FtpTransportText(
      "ATTR_POLLINFO_INFO");
  public static final FtpTransportText ATTR_POLLINFO_ERROR_MSG = new FtpTransportText(
      "ATTR_POLLINFO_ERROR_MSG");

  public static final FtpTransportText ATTR_READ_LIMIT_LABEL = new FtpTransportText(
      "ATTR_READ_LIMIT_LABEL");
  public static final FtpTransportText ATTR_READ_LIMIT_INFO = new FtpTransportText(
      "ATTR_READ_LIMIT_INFO");
  public static final FtpTransportText ATTR_READ_LIMIT_ERROR_MSG = new FtpTransportText(
      "ATTR_READ_LIMIT_ERROR_MSG");

  /**
   * Pass-by-reference pair, with no error text.
   */
  public static final FtpTransportText ATTR_PASS_BY_REFERENCE_LABEL = new FtpTransportText(
      "ATTR_PASS_BY_REFERENCE_LABEL");
  public static final FtpTransportText ATTR_PASS_BY_REFERENCE_INFO = new FtpTransportText(
      "ATTR_PASS_BY_REFERENCE_INFO");

  /**
   * This download directory error text is kept apart from the ATTR_DOWNLOAD_DIRECTORY pair
   * declared above.
   */
  public static final FtpTransportText ERROR_DOWNLOAD_DIR_EMPTY = new FtpTransportText(
      "ERROR_DOWNLOAD_DIR_EMPTY");

  /**
   * Read order and transfer mode pairs; both have only LABEL and INFO.
   */
  public static final FtpTransportText ATTR_READ_ORDER_LABEL = new FtpTransportText(
      "ATTR_READ_ORDER_LABEL");
  public static final FtpTransportText ATTR_READ_ORDER_INFO = new FtpTransportText(
      "ATTR_READ_ORDER_INFO");

  public static final FtpTransportText ATTR_TRANSFER_MODE_LABEL = new FtpTransportText(
      "ATTR_TRANSFER_MODE_LABEL");
  public static final FtpTransportText ATTR_TRANSFER_MODE_INFO = new FtpTransportText(
      "ATTR_TRANSFER_MODE_INFO");

  public static final FtpTransportText ATTR_DESTINATION_DIRECTORY_LABEL = new FtpTransportText(
  "ATTR_DESTINATION_DIRECTORY_LABEL");
  public static final FtpTransportText ATTR_DESTINATION_DIRECTORY_INFO = new FtpTransportText(
  "ATTR_DESTINATION_DIRECTORY_INFO");
  
  /**
   * The destination filename, prefix and suffix groups each end in a _MSG entry rather than
   * _ERROR_MSG.
   */
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_LABEL = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_LABEL");
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_INFO = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_INFO");
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_MSG = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_MSG");
  
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_PREFIX_LABEL = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_PREFIX_LABEL");
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_PREFIX_INFO = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_PREFIX_INFO");  
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_PREFIX_MSG = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_PREFIX_MSG");
  
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_SUFFIX_LABEL = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_SUFFIX_LABEL");
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_SUFFIX_INFO = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_SUFFIX_INFO");  
  public static final FtpTransportText ATTR_DESTINATION_FILENAME_SUFFIX_MSG = new FtpTransportText(
  "ATTR_DESTINATION_FILENAME_SUFFIX_MSG");
  
  /**
   * Authentication texts: a LABEL and INFO for the choice itself, then pairs for the anonymous
   * mail id and the external account, with ATTR_MAIL_ID_MSG placed between them.
   */
  public static final FtpTransportText ATTR_USER_AUTHENTICATION_LABEL = new FtpTransportText(
      "ATTR_USER_AUTHENTICATION_LABEL");
  public static final FtpTransportText ATTR_USER_AUTHENTICATION_INFO = new FtpTransportText(
      "ATTR_USER_AUTHENTICATION_INFO");
  public static final FtpTransportText ATTR_ANONYMOUS_USER_MAIL_ID_LABEL = new FtpTransportText(
      "ATTR_ANONYMOUS_USER_MAIL_ID_LABEL");
  public static final FtpTransportText ATTR_ANONYMOUS_USER_MAIL_ID_INFO = new FtpTransportText(
      "ATTR_ANONYMOUS_USER_MAIL_ID_INFO");
  public static final FtpTransportText ATTR_EXTERNAL_ACCOUNT_NAME_LABEL = new FtpTransportText(
      "ATTR_EXTERNAL_ACCOUNT_NAME_LABEL");
  public static final FtpTransportText ATTR_MAIL_ID_MSG = new FtpTransportText(
      "ATTR_MAIL_ID_MSG");
  public static final FtpTransportText ATTR_EXTERNAL_ACCOUNT_NAME_INFO = new FtpTransportText(
      "ATTR_EXTERNAL_ACCOUNT_NAME_INFO");

  /**
   * Error text for a bad URI; URI_FORMAT and URI_FORMAT_AUTOFILL further down are the format
   * texts.
   */
  public static final FtpTransportText ERROR_URI_INCORRECT = new FtpTransportText(
      "ERROR_URI_INCORRECT");

  /**
   * Direct streaming and poller target server pairs; each matches a key in FTPConstants by name.
   */
  public static final FtpTransportText ATTR_DIRECT_STREAMING_LABEL = new FtpTransportText(
      "ATTR_DIRECT_STREAMING_LABEL");
    public static final FtpTransportText ATTR_DIRECT_STREAMING_INFO = new FtpTransportText(
      "ATTR_DIRECT_STREAMING_INFO");
    
  public static final FtpTransportText ATTR_POLLER_TARGET_SERVER_LABEL = new FtpTransportText(
  "ATTR_POLLER_TARGET_SERVER_LABEL");
    public static final FtpTransportText ATTR_POLLER_TARGET_SERVER_INFO = new FtpTransportText(
    "ATTR_POLLER_TARGET_SERVER_INFO");
  
  public static final FtpTransportText ERROR_ARCHIVE_DIR_EMPTY = new FtpTransportText(
      "ERROR_ARCHIVE_DIR_EMPTY");
 
  /**
   * The encoding label has no ATTR_ prefix or _LABEL suffix; its help text and error text are
   * REQUEST_ENCODING_INFO and ERROR_INVALID_ENCODING.
   */
  public static final FtpTransportText REQUEST_ENCODING = new FtpTransportText(
      "REQUEST_ENCODING");    
  public static final FtpTransportText REQUEST_ENCODING_INFO = new FtpTransportText(
      "REQUEST_ENCODING_INFO");
  
  public static final FtpTransportText ERROR_INVALID_ENCODING = new FtpTransportText(
      "ERROR_INVALID_ENCODING");
  
  /**
   * Option display names: ANONYMOUS and EXTERNAL_USER share names with the AUTHENTICATION enum
   * constants in FTPConstants.
   */
  public static final FtpTransportText ANONYMOUS = new FtpTransportText(
      "ANONYMOUS");
  
  public static final FtpTransportText EXTERNAL_USER = new FtpTransportText(
      "EXTERNAL_USER");
  
  /**
   * ARCHIVE and DELETE are named like the post-read actions, whose default in FTPConstants is
   * DELETE.
   */
  public static final FtpTransportText ARCHIVE = new FtpTransportText(
  "ARCHIVE");
  
  public static final FtpTransportText DELETE = new FtpTransportText(
  "DELETE");
  
  /**
   * ASCII and BINARY are upper-case, while the transfer-mode default in FTPConstants comes from
   * the lower-case binary constant.
   */
  public static final FtpTransportText ASCII = new FtpTransportText(
  "ASCII");
  
  public static final FtpTransportText BINARY = new FtpTransportText(
  "BINARY");
  
  public static final FtpTransportText URI_FORMAT = new FtpTransportText(
      "URI_FORMAT");
  
  public static final FtpTransportText URI_FORMAT_AUTOFILL = new FtpTransportText(
      "URI_FORMAT_AUTOFILL");
  
  /**
   * Descriptions for the archive, stage and error directories come first, followed by their three
   * names.
   */
  public static final FtpTransportText FTP_ARCHIVE_DIR_DESC = new FtpTransportText(
  "FTP_ARCHIVE_DIR_DESC");
  
  public static final FtpTransportText FTP_STAGE_DIR_DESC = new FtpTransportText(
  "FTP_STAGE_DIR_DESC");
  
  public static final FtpTransportText FTP_ERROR_DIR_DESC = new FtpTransportText(
  "FTP_ERROR_DIR_DESC");
  
  public static final FtpTransportText FTP_ARCHIVE_DIR_NAME = new FtpTransportText(
      "FTP_ARCHIVE_DIR_NAME");
  
  public static final FtpTransportText FTP_STAGE_DIR_NAME = new FtpTransportText(
      "FTP_STAGE_DIR_NAME");
  
  public static final FtpTransportText FTP_ERROR_DIR_NAME = new FtpTransportText(
  "FTP_ERROR_DIR_NAME");

}
