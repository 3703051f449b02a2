/*
 * Binds one schema type from an XMLBeans type system to a Java interface and offers static
 * creation and parsing for it. The type constant is looked up once, at interface initialization,
 * via this interface's class loader. Every Factory method then hands that constant to the context
 * type loader, together with a source or null, and casts what comes back to this interface. Each
 * overload that takes XmlOptions differs from its partner only in passing the caller's options
 * where the partner passes null.
 */
package com.bea.wli.sb.transports.ftp;

import com.bea.wli.sb.transports.ResponseHeadersXML;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Adds nothing but the type constant and Factory, so any accessors an instance has come from
 * ResponseHeadersXML.
 */
public interface FtpResponseHeaders extends ResponseHeadersXML
{
  /**
   * Computed in the interface's static initialization and reused by every Factory call, so each
   * created or parsed object is tied to this one schema type. The lookup uses this interface's
   * class loader, while the Factory calls go through the context type loader.
   */
  public static final SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(com.bea.wli.sb.transports.ftp.FtpResponseHeaders.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s15F6945F1FF21BC773AAE3C953E1F815")
    .resolveHandle("ftpresponseheaders52aftype")
    ;
  
  /**
   * Groups the static entry points. Each pairs one input kind with the shared type and narrows the
   * loader's generic result by a cast.
   */
  public static final class Factory
  {
    /**
     * Returns a fresh, empty instance of the type with no options applied.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders newInstance() {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .newInstance( com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    /**
     * Passes the caller's options through unchanged; with null it matches the no-argument form.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders newInstance(
      XmlOptions options) {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .newInstance( com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Parses in-memory XML text. Only XmlException is declared, since no file, network or stream
     * access is involved.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      String xmlAsString) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( xmlAsString,
          com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type, null );
    }
    
    /**
     * Same source as the plain String form, plus caller options such as parsing settings.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      String xmlAsString, XmlOptions options) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( xmlAsString,
          com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type, options );
    }
    
    /**
     * Reads from a file on disk, so besides XmlException for bad XML it can fail with IOException
     * when the file can't be opened or read.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.io.File file) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( file, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( file, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Loads the document from a URL, and connection or read failures surface as IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.net.URL u) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( u, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( u, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Takes raw bytes, which leaves decoding of characters to the parser, in contrast to the
     * Reader form whose input is already characters.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.io.InputStream is) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( is, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.io.InputStream is, XmlOptions options)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( is, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Reads already-decoded characters, and I/O failures of the reader propagate as IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.io.Reader r) throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( r, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      java.io.Reader r, XmlOptions options)
      throws XmlException, java.io.IOException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( r, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Builds the instance from a StAX reader and declares no IOException.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( sr, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      javax.xml.stream.XMLStreamReader sr, XmlOptions options)
      throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( sr, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Builds the instance from a DOM node instead of serialized text.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      org.w3c.dom.Node node) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( node, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( node, com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type,
          options );
    }
    
    /**
     * Uses the XMLBeans XMLInputStream type, which brings that API's XMLStreamException into the
     * signature.
     */
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type, null );
    }
    
    public static com.bea.wli.sb.transports.ftp.FtpResponseHeaders parse(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.wli.sb.transports.ftp.FtpResponseHeaders) XmlBeans.getContextTypeLoader()
        .parse( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type, options );
    }
    
    /**
     * Returns a wrapping stream that validates events against the shared type as they pass
     * through, instead of building an instance.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
        .newValidatingXMLInputStream( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type, null );
    }
    
    /**
     * Same wrapping as the single-argument form, with the caller's options used during validation.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
      org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
      throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
        .newValidatingXMLInputStream( xis,
          com.bea.wli.sb.transports.ftp.FtpResponseHeaders.type, options );
    }
    
    private Factory() {
    } // No instance of this class allowed
  }
}
