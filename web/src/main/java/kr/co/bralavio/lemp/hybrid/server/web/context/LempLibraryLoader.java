/*
 * Builds a class loader over every .jar and .zip file found, at any depth, under the "lib" folder
 * of the custom home, and serves classes and resources from it. init() creates the single shared
 * instance, and getInstance() and setClassLoader throw until it has run. createClassLoader
 * remembers the parent it was given, so reCreateClassLoader can rebuild over the same parent and
 * pick up jars added since. getResource and both getClass methods use the loader last created or
 * set, so one of those calls must come first.
 */
package kr.co.bralavio.lemp.hybrid.server.web.context;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kr.co.bralavio.lemp.common.Smart;

public class LempLibraryLoader implements  IResourceLoader {
	private static final String LIBRARY_CLASSLOADER_NAME = "[LIBRARY]";

	/**
	 * Shared instance; only init() assigns it, and it stays null until then.
	 */
	private static LempLibraryLoader libraryResourceLoader = null;
	private ClassLoader classLoader;
	/**
	 * Saved by createClassLoader for reCreateClassLoader; it stays null until createClassLoader
	 * has run once.
	 */
	private ClassLoader parentClassLoader;

	/**
	 * Synchronized, so concurrent first calls create one instance only; later calls do nothing.
	 */
	public synchronized static void init() {
		if (libraryResourceLoader == null) {
			libraryResourceLoader = new LempLibraryLoader();
			System.out.println("  라이브러리 리소스로더를 초기화하였습니다.");
		}
	}
	
	public static LempLibraryLoader getInstance() {
		if (libraryResourceLoader == null) {
			throw new RuntimeException();
		}
		
		return libraryResourceLoader;
	}
	
	public ClassLoader getClassLoader() {
		return classLoader;
	}
	
	/**
	 * Requires init() to have run, and rejects null so the resource and class lookups keep a
	 * loader to use.
	 */
	public void setClassLoader(ClassLoader cl) {
		if (libraryResourceLoader == null) {
			throw new RuntimeException();
		}
		
		if (cl == null) {
			String msg = "라이브러리 리소스로더의 클래스로더는 null일 수 없습니다.";
			throw new RuntimeException(msg);
		}

		this.classLoader = cl;
	}

	public ClassLoader createClassLoader(ClassLoader parent) {
		// mkdir makes only this last folder level.
		File libraryHome = new File(Smart.getCustomHome(), "lib");

		if (!libraryHome.exists()) {
			libraryHome.mkdir();
		}
		
		System.out.println("lib로더의 부모 클래스 로더 : " + parent);
		parentClassLoader = parent;
		
		URL[] urls = urlsFromLibraryDirectory(libraryHome);

		// Each call builds a new loader and replaces the one held before.
		classLoader = new LempClassLoader(LIBRARY_CLASSLOADER_NAME, urls, parent);
		
		return classLoader;
	}
	
	/**
	 * Uses the parent from the last createClassLoader call; it is null if that method never ran.
	 */
	public ClassLoader reCreateClassLoader() {
		return createClassLoader(parentClassLoader);
	}
	
	private static URL[] urlsFromLibraryDirectory(File libraryDirectory) {

		// A null or missing folder yields an empty URL array.
		if (libraryDirectory == null || !libraryDirectory.exists()) {
			return new URL[0];
		}

		List<File> jarFiles = new ArrayList<File>();

		setJarLibFiles(libraryDirectory, jarFiles);

		URL[] urls = new URL[jarFiles.size()];
		
		int pos = 0;
		
		for (File jarFile : jarFiles) {
			try {
				urls[pos++] = jarFile.toURI().toURL();
				
				System.out.println("LOAD JAR : "+ jarFile);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		return urls;
	}
	
	private static void setJarLibFiles(File node, List<File> jarFiles) {

		// listFiles gives null for an unreadable folder, which is skipped.
		File[] children = node.listFiles();
		for (File child : children == null ? new File[0] : children) {

			if (child.isDirectory()) {
				setJarLibFiles(child, jarFiles);
			} else {
				// The suffix test ignores case, so "Util.JAR" counts; all other files are skipped.
				if (child.getName().toLowerCase().endsWith(".jar") || child.getName().toLowerCase().endsWith(".zip")) {
					jarFiles.add(child);
				}
			}
		}
	}

	@Override
	public InputStream getResource(String name) {
		return this.classLoader.getResourceAsStream(name);
	}

	@Override
	public Class<?> getClass(String className) throws ClassNotFoundException {
		// Passing true runs the class's static initializers when it is loaded.
		return Class.forName(className, true, this.classLoader);
	}

	@Override
	public Class<?> getClass(String className, boolean initialize) throws ClassNotFoundException {

		return Class.forName(className, initialize, this.classLoader);
	}
}
