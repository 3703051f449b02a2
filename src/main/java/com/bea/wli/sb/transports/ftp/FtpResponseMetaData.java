/*
 * Maps one schema type from an XMLBeans type system onto a Java interface that carries a single
 * filePath value, along with static creation and parsing helpers. The type constant is resolved
 * once, at interface initialization, through this interface's class loader, and every Factory
 * method passes it to the context type loader. The filePath members come in three pairs:
 * plain-String read and write, XmlString read and write, and a presence check with removal. Each
 * options overload differs from its sibling only in forwarding the caller's XmlOptions instead of
 * null.
 */
package com.bea.wli.sb.transports.ftp;

import com.bea.wli.sb.transports.ResponseMetaDataXML;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Extends ResponseMetaDataXML with the filePath accessors declared below; the remaining members
 * are the type constant and Factory.
 */
public interface FtpResponseMetaData extends ResponseMetaDataXML
{
  /**
   * Resolved once during interface initialization and shared by every Factory method, so all
   * created and parsed objects use one schema type. The lookup goes through this interface's class
   * loader, whereas the Factory methods use the context type loader.
   */
  public static final SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(com.bea.wli.sb.transports.ftp.FtpResponseMetaData.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s15F6945F1FF21BC773AAE3C953E1F815")
    .resolveHandle("ftpresponsemetadatae4d2type")
    ;
  
  /**
   * Reads filePath as a Java String. Callers that must tell an absent value apart should check
   * isSetFilePath first.
   */
  String
  getFilePath();
  
  /**
   * Reads the same filePath value as an XmlString, keeping it as an XMLBeans typed value instead
   * of a plain Java String.
   */
  XmlString
  xgetFilePath();
  
  /**
   * Reports whether filePath is present, which is the only member here that answers that question
   * directly.
   */
  boolean isSetFilePath();
  
  /**
   * Writes filePath from a Java String; xsetFilePath is the counterpart that takes the typed
   * XmlString form.
   */
  void setFilePath(String filePath);
  
  /**
   * Writes filePath from an XmlString, matching the value returned by xgetFilePath.
   */
  void xsetFilePath(XmlString filePath);
  
  /**
   * Removes filePath, pairing with isSetFilePath as the presence-controlling members.
   */
  void unsetFilePath();
  
  /**
   * Holds only static entry points. Each combines one input kind with the shared type and casts
   * the loader's result to this interface.
   */
  public static final class Factory
  {
    /**
     * Creates an empty instance; filePath starts however the schema type defines it, with no
     * options applied.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData newInstance() {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .newInstance( com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    /**
     * Forwards the caller's options; passing null behaves like the no-argument form.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData newInstance(
      XmlOptions options) {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .newInstance( com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Parses XML text held in memory. Only XmlException is declared, because no external source is
     * read.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      String xmlAsString) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( xmlAsString,
          com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type, null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      String xmlAsString, XmlOptions options) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( xmlAsString,
          com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type, options );
    }
    
    /**
     * Reads the document from a file, adding IOException for open or read failures alongside
     * XmlException for bad XML.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.io.File file) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( file, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( file, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Retrieves the document from a URL, so access problems surface as IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.net.URL u) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( u, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( u, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Takes raw bytes and leaves character decoding to the parser, unlike the Reader form.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.io.InputStream is) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( is, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.io.InputStream is, XmlOptions options)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( is, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Reads from a Reader whose characters are already decoded; reader failures propagate as
     * IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.io.Reader r) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( r, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( r, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Builds the instance from a StAX reader, with no IOException declared.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( sr, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      javax.xml.stream.XMLStreamReader sr, XmlOptions options)
      throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( sr, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Builds the instance from an existing DOM node rather than from text or a stream.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      org.w3c.dom.Node node) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( node, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( node, com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type,
          options );
    }
    
    /**
     * Accepts the XMLBeans XMLInputStream, so its XMLStreamException appears beside XmlException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type, null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseMetaData parse(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseMetaData) XmlBeans.getContextTypeLoader()
        .parse( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type, options );
    }
    
    /**
     * Produces no instance. It returns a stream that wraps the given one and checks its events
     * against the shared type while they are read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
        .newValidatingXMLInputStream( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type, null );
    }
    
    /**
     * Same validating wrapper as the single-argument form, using the caller's options.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
        .newValidatingXMLInputStream( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseMetaData.type, options );
    }
    
    private Factory() {
    } // No instance of this class allowed
  }
}
