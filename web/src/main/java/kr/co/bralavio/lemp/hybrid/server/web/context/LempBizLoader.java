/*
 * Holds a process-wide singleton that builds and owns the business class loader for the deploy
 * folder under Smart.getCustomHome(). init must run first; getInstance, setClassLoader and
 * createClassLoader throw until it has. createClassLoader ensures the adapter, model and common
 * subfolders exist, places those three directories and then every .jar or .zip beneath them in a
 * LempClassLoader under the given parent, and makes it MyBatis's default class loader.
 * reCreateClassLoader builds a fresh loader from the saved Spring resource loader, closes the old
 * loader and repoints the resource loader and application context; getResource and getClass
 * resolve against whichever loader is current.
 */
package kr.co.bralavio.lemp.hybrid.server.web.context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import kr.co.bralavio.lemp.common.Smart;

import org.apache.ibatis.io.Resources;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * LEMP에서 사용되는 비지니스 로직 jar 파일 Class Loader의 구현.
 */
public class LempBizLoader implements IResourceLoader {
	/** LEMP 클래스 로더의 이름 */
	private static final String CLASSLOADER_NAME = "[BIZ]";
	/** deploy 디렉토리 이름 */
	private static final String DIRECTORY_NAME = "deploy";
	/** deploy 폴더 하위의 common 디렉토리 이름 */
	private static final String COMMON_NAME = "common";
	/** deploy 폴더 하위의 adapter 디렉토리 이름 */
	private static final String ADAPTER_NAME = "adapter";
	/** deploy 폴더 하위의 model 디렉토리 이름 */
	private static final String MODEL_NAME = "model";
	/** 싱글톤 인스턴스 */
	private static LempBizLoader bizResourceLoader = null;
	/** LEMP jar 파일 class loader */
	private ClassLoader classLoader;
	/**
	 * Saved by createClassLoader so reCreateClassLoader can swap its class loader later; null
	 * until createClassLoader succeeds.
	 */
	private DefaultResourceLoader defaultResourceLoader;
	/**
	 * reCreateClassLoader casts this to XmlWebApplicationContext, so that method needs a context
	 * of that type.
	 */
	ConfigurableApplicationContext applicationContext;

	public LempBizLoader(ConfigurableApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Synchronized so concurrent first calls create one instance; later calls keep the first
	 * context and ignore their argument.
	 */
	public static synchronized void init(ConfigurableApplicationContext applicationContext) {
		if (bizResourceLoader == null) {
			bizResourceLoader = new LempBizLoader(applicationContext);
			System.out.println("  Biz 리소스로더를 초기화하였습니다.");
		}
	}

	/**
	 * Throws a bare RuntimeException when init has not yet run.
	 */
	public static LempBizLoader getInstance() {

		if (bizResourceLoader == null) {
			throw new RuntimeException();
		}
		return bizResourceLoader;
	}

	public ClassLoader getClassLoader() {

		return classLoader;
	}

	/**
	 * Requires init to have run and rejects null, so a loader set here is never null.
	 */
	public void setClassLoader(ClassLoader classLoader) {
		if (bizResourceLoader == null) {
			throw new RuntimeException();
		}
		if (classLoader == null) {
			String msg = "Biz 리소스로더의 클래스로더는 null일 수 없습니다.";
			throw new RuntimeException(msg);
		}
		this.classLoader = classLoader;
	}

	/**
	 * LempClassLoader keeps URLClassLoader's parent-first delegation, so a class present both in
	 * the parent chain and in these folders resolves from the parent.
	 */
	public ClassLoader createClassLoader(ClassLoader parent, DefaultResourceLoader defaultResourceLoader) {
		if (bizResourceLoader == null) {
			String msg = "Biz 리소스로더가 널입니다.";
			throw new RuntimeException(msg);
		}

		try {

			List<URL> urls = new ArrayList<URL>();
			// 어댑터
			File adapterHome = new File(Smart.getCustomHome() + File.separator + DIRECTORY_NAME, ADAPTER_NAME);
			// mkdir creates only the last level and returns false rather than throwing, so the
			// folder's URL is added even when creation fails.
			if (!adapterHome.exists()) {
				adapterHome.mkdir();
			}
			// The three directories are added ahead of all archives, so loose classes in them win
			// over classes of the same name inside archives.
			urls.add(adapterHome.toURI().toURL());

			// 모델
			File modelHome = new File(Smart.getCustomHome() + File.separator + DIRECTORY_NAME, MODEL_NAME);
			if (!modelHome.exists()) {
				modelHome.mkdir();
			}
			urls.add(modelHome.toURI().toURL());

			// 커먼
			File commonHome = new File(Smart.getCustomHome() + File.separator + DIRECTORY_NAME, COMMON_NAME);
			if (!commonHome.exists()) {
				commonHome.mkdir();
			}
			urls.add(commonHome.toURI().toURL());

			// 자식 항목 추가
			for (URL url : urlsFromLibraryDirectory(adapterHome)) {
				urls.add(url);
			}

			for (URL url : urlsFromLibraryDirectory(modelHome)) {
				urls.add(url);
			}

			for (URL url : urlsFromLibraryDirectory(commonHome)) {
				urls.add(url);
			}

			System.out.println("Biz로더의 부모 클래스 로더 : " + parent);
			// A null defaultResourceLoader fails here, before a new loader is assigned, and is
			// rethrown by the catch below.
			System.out.println("Biz로더의 defaultResourceLoader : " + defaultResourceLoader.hashCode());

			for (URL url : urls) {
				System.out.println("url  : " + url);
			}
			classLoader = new LempClassLoader(CLASSLOADER_NAME, urls.toArray(new URL[urls.size()]), parent);

			System.out.println("Biz에서 생성된 클래스 로더 : " + classLoader);
			// MyBatis resource and class lookups through Resources then see the deploy classes.
			Resources.setDefaultClassLoader(classLoader);

			this.defaultResourceLoader = defaultResourceLoader;
		} catch (Exception e) {
			String msg = "Biz 리소스로더의 클래스로더를 생성할 수 없습니다.";
			// Any failure above is rethrown as a RuntimeException carrying the cause.
			throw new RuntimeException(msg, e);
		}

		return classLoader;
	}

	/**
	 * Needs an earlier successful createClassLoader, since it reuses the defaultResourceLoader
	 * saved then; without one the nested call throws.
	 */
	public ClassLoader reCreateClassLoader(ClassLoader parent) {
		// The new loader is built before the old one is closed, so a failed build throws and
		// leaves the current loader open and in use; the local shadows the field, which
		// createClassLoader has already set to the same loader.
		ClassLoader classLoader = createClassLoader(parent, this.defaultResourceLoader);

		// The old loader is read from the resource loader before that is updated; the cast holds
		// when the initializer or an earlier re-creation installed a LempClassLoader there.
		try {
			((URLClassLoader) this.defaultResourceLoader.getClassLoader()).close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Both the resource loader and the context are repointed so later lookups through either
		// use the new loader.
		this.defaultResourceLoader.setClassLoader(classLoader);

		((XmlWebApplicationContext) this.applicationContext).setClassLoader(classLoader);

		DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory) this.applicationContext.getBeanFactory();

		System.out.println("biz 로더 새로 생성 후 applicationContext : " + this.applicationContext.hashCode());
		System.out.println("biz 로더 새로 생성 후 defaultResourceLoader : " + this.defaultResourceLoader.hashCode());
		return classLoader;
	}

	public InputStream getResource(String resourceName) {

		// Returns null when the resource is not found on the current loader or its parents.
		return this.classLoader.getResourceAsStream(resourceName);
	}

	public Class<?> getClass(String className) throws ClassNotFoundException {

		// Loads with initialization, so the class's static initializers run on first lookup.
		return Class.forName(className, true, this.classLoader);
	}

	public Class<?> getClass(String className, boolean initialize) throws ClassNotFoundException {

		return Class.forName(className, initialize, this.classLoader);
	}

	private static URL[] urlsFromLibraryDirectory(File libraryDirectory) {
		if ((libraryDirectory != null) && libraryDirectory.exists()) {
			List<File> jarFiles = new ArrayList<File>();
			setJarLibFiles(libraryDirectory, jarFiles);
			// Sized to the archive count and filled in directory-walk order.
			URL[] urls = new URL[jarFiles.size()];
			int pos = 0;
			for (File jarFile : jarFiles) {
				try {
					urls[pos++] = jarFile.toURI().toURL();
					System.out.println("LOAD JAR : " + jarFile);

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			return urls;
		} else {
			// A null or missing directory contributes no archives.
			return new URL[0];
		}
	}

	private static void setJarLibFiles(File node, List<File> jarFiles) {
		// listFiles gives null for an unreadable folder, which is skipped.
		File[] children = node.listFiles();
		// Recursion into subdirectories means archives at any depth are included.
		for (File child : children == null ? new File[0] : children) {
			if (child.isDirectory()) {
				setJarLibFiles(child, jarFiles);
			} else {
				// The lowercased name makes the extension test case-insensitive; other files are
				// skipped.
				if (child.getName().toLowerCase().endsWith(".jar") || child.getName().toLowerCase().endsWith(".zip")) {
					jarFiles.add(child);
				}
			}
		}
	}
}
