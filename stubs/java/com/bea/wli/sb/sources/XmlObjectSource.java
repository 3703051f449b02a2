/* Stand-in for the service bus server: a payload that is an XML document. */
package com.bea.wli.sb.sources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.xmlbeans.XmlObject;

public class XmlObjectSource implements Source {
    private final XmlObject object;

    public XmlObjectSource(XmlObject object) {
        this.object = object;
    }

    public XmlObject getObject() {
        return object;
    }

    public InputStream getInputStream(TransformOptions options) {
        return object.newInputStream();
    }

    public void writeTo(OutputStream out, TransformOptions options) throws IOException {
        object.save(out);
    }
}
