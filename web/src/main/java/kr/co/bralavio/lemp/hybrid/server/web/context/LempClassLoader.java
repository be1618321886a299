/*
 * Extends URLClassLoader to remember, for each nested class it defines itself, the outer class
 * name, so isLoadedClass can answer true either when this loader already loaded the name or when
 * one of that name's inner classes came through here.
 */
package kr.co.bralavio.lemp.hybrid.server.web.context;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

public class LempClassLoader extends URLClassLoader
{
    private String loaderName;
    private Set<String> hasInnerClass;
 
    public LempClassLoader( String loaderName,URL[] urls )
    {
        super( urls );
        this.loaderName = loaderName;
        this.hasInnerClass = new HashSet<String>();
    }
    public LempClassLoader( String loaderName, URL[] urls, ClassLoader parent )
    {
        super( urls, parent );
        this.loaderName = loaderName;
        this.hasInnerClass = new HashSet<String>();
    }
 
    @Override
    protected Class<?> findClass( final String name ) throws ClassNotFoundException
    {
        // findClass runs only after parent delegation fails, so classes served by the parent are
        // never recorded; if the class is not found here the exception propagates before anything
        // is recorded.
        final Class<?> c = super.findClass( name );
        
        if(name != null) {
			// Example: "pkg.Outer$Mid$Inner" records "pkg.Outer$Mid", the part before the last $;
			// a name with no $, or one starting with $ (index 0), records nothing.
			int innerclassDelimeter = name.lastIndexOf( "$" );
			// 내부클래스의 이름이 넘어 왔는지를 비교.
			if ( innerclassDelimeter > 0 ) {
				// Outer 클래스의 이름을 구한다.
				String outclass = name.substring( 0, innerclassDelimeter );
				// 내부클래스를 포함하는 클래스를 관리 대상에 넣어 둔다.
				hasInnerClass.add( outclass );
			}
		}
        
        return c;
        
    }
 
    /**
     * Returns true for an outer class whose inner class was defined here even if the outer class
     * itself was never loaded by this loader.
     */
    public boolean isLoadedClass( final String name )
    {
        if( findLoadedClass( name ) != null )
        {
            return true;
        }
        else if( hasInnerClass.contains( name ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
 
}
