/*
 * Builds the schema type system for this package once, when the class initializes, by reflectively
 * constructing SchemaTypeSystemImpl with this holder class as the argument.
 */
package schemaorg_apache_xmlbeans.system.s15F6945F1FF21BC773AAE3C953E1F815;

import java.lang.reflect.Constructor;

import org.apache.xmlbeans.SchemaTypeSystem;

public  class TypeSystemHolder
{
    private TypeSystemHolder() { /* no instance */ }

    
    /**
     * Being static final, it is set once during class initialization, and every reader shares that
     * one instance.
     */
    public static final SchemaTypeSystem typeSystem =
        loadTypeSystem();
    
    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            ClassLoader cl = TypeSystemHolder.class.getClassLoader();
            // Loading by name through this class's own loader, with initialization forced, avoids
            // any compile-time reference to the implementation class.
            Class stsiClass = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, cl);
            Constructor stsiConstructor = stsiClass.getConstructor(new Class[] {Class.class});
            Object stsiInstance = 
                stsiConstructor.newInstance(new Object[] {TypeSystemHolder.class});
            
            return (SchemaTypeSystem) stsiInstance;
        }
        catch (ClassNotFoundException cnfe) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", cnfe);
        }
        catch (Exception e2) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e2.toString() + "): is the version of xbean.jar correct?", e2);
        }
    }
}
