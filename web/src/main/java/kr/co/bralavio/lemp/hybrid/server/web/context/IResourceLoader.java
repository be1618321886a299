/*
 * Declares lookup of a named resource as a stream and of classes by name, optionally choosing
 * whether the class is initialized.
 */
package kr.co.bralavio.lemp.hybrid.server.web.context;

import java.io.InputStream;

public interface IResourceLoader {
	public InputStream getResource(String resource);

	public Class<?> getClass(String resource) throws ClassNotFoundException;

	public Class<?> getClass(String name, boolean initialize) throws ClassNotFoundException;
}
