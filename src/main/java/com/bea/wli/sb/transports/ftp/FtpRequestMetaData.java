/*
 * Ties one schema type from an XMLBeans type system to a Java interface and gives static ways to
 * create or read instances of that type. The type constant is resolved once, when the interface is
 * initialized, through this interface's own class loader. Every Factory method passes that
 * constant to the context type loader. The loader then either builds an empty instance or parses
 * the given source as that type, and the result is cast back to this interface. Each method that
 * takes options differs from its sibling only in forwarding the caller's XmlOptions instead of
 * null.
 */
package com.bea.wli.sb.transports.ftp;

import com.bea.wli.sb.transports.RequestMetaDataXML;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Declares no members beyond the type constant and Factory, so any behaviour past creation and
 * parsing comes from RequestMetaDataXML.
 */
public interface FtpRequestMetaData extends RequestMetaDataXML
{
  /**
   * Evaluated once during interface initialization and shared by every Factory method, so all
   * instances and parses here agree on one schema type. The lookup goes through this interface's
   * class loader, while the Factory methods work through the context type loader.
   */
  public static final SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(com.bea.wli.sb.transports.ftp.FtpRequestMetaData.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s15F6945F1FF21BC773AAE3C953E1F815")
    .resolveHandle("ftprequestmetadata4fd6type")
    ;
  
  /**
   * Holds only static entry points. Each one pairs a source or option set with the shared type and
   * casts the loader's result to this interface.
   */
  public static final class Factory
  {
    /**
     * Creates an empty instance of the type; the null argument means no creation options are
     * applied.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData newInstance() {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .newInstance( com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    /**
     * Forwards caller-supplied options to the loader; passing null gives the same result as the
     * no-argument form.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData newInstance(
      XmlOptions options) {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .newInstance( com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Parses XML text already held in memory, and malformed text raises XmlException. Unlike the
     * File, URL, InputStream and Reader forms, it declares no IOException because nothing is read
     * from outside the string.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(String xmlAsString)
      throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( xmlAsString, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(String xmlAsString,
      XmlOptions options) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( xmlAsString, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Reads the document from a file. XmlException reports bad XML, while IOException reports
     * trouble opening or reading the file.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.io.File file)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( file, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.io.File file,
      XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( file, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Fetches the document from the URL, so access or transfer failures arrive as IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.net.URL u)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( u, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.net.URL u,
      XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( u, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Reads raw bytes, so the parser must work out the character encoding itself, whereas the
     * Reader form receives characters that are already decoded.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.io.InputStream is)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( is, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.io.InputStream is,
      XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( is, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.io.Reader r)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( r, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(java.io.Reader r,
      XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( r, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Builds the instance from a StAX reader and, like the String and Node forms, declares no
     * IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(
      javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( sr, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(
      javax.xml.stream.XMLStreamReader sr, XmlOptions options)
      throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( sr, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Builds the instance from an existing DOM node rather than from serialized text.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(
      org.w3c.dom.Node node) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( node, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(
      org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( node, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Accepts the XMLBeans XMLInputStream rather than a StAX reader, so it also declares that
     * API's XMLStreamException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( xis, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpRequestMetaData parse(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.wli.sb.transports.ftp.FtpRequestMetaData) XmlBeans.getContextTypeLoader()
        .parse( xis, com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type,
          options );
    }
    
    /**
     * Builds no instance. It returns a stream wrapping the given one that checks its events
     * against the shared type as they are read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
        .newValidatingXMLInputStream( xis,
          com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type, null );
    }
    
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
        .newValidatingXMLInputStream( xis,
          com.bea.wli.sb.transports.ftp.FtpRequestMetaData.type, options );
    }
    
    private Factory() {
    } // No instance of this class allowed
  }
}
