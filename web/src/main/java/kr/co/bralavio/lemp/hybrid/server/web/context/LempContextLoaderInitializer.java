package kr.co.bralavio.lemp.hybrid.server.web.context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.DefaultResourceLoader;

/**
 * <p>
 * 스프링 애플리케이션 컨텍스트 초기화 시 클래스로더를 구성한다. <br/>
 * <ol>
 * <li>라이브러리 클래스로더 : 컨텍스트의 클래스로더를 부모로 두는 클래스로더.</li>
 * <li>비즈니스 로직 클래스로더 : 라이브러리 클래스로더를 부모로 두고, deploy 폴더의 adapter/model/common 하위의 jar/zip을 로딩하는 클래스로더.</li>
 * </ol>
 * 생성된 비즈니스 로직 클래스로더를 컨텍스트의 클래스로더로 설정한다.
 */
public class LempContextLoaderInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

	protected final static Logger log = LoggerFactory.getLogger(LempContextLoaderInitializer.class);

	/**
	 * 라이브러리/비즈니스 로직 클래스로더를 생성하여 컨텍스트의 클래스로더로 설정한다.
	 */
	@Override
	public void initialize(ConfigurableApplicationContext applicationContext) {
		
		System.out.println("applicationContext의 실제 클래스 : "+applicationContext.getClass().getName());
		// Other context types are left untouched and no loaders are built.
		if(applicationContext instanceof DefaultResourceLoader) {
			// 스프링 컨텍스트 로더 가져옴
			DefaultResourceLoader defaultResourceLoader = (DefaultResourceLoader)applicationContext;

			// Both singletons must exist before the getInstance calls below, which throw
			// otherwise.
			LempLibraryLoader.init();
			LempBizLoader.init(applicationContext);
			
			System.out.println("Initalized 클래스 로더 "+this.getClass().getClassLoader());
			System.out.println("Initalized applicationContext : "+applicationContext.hashCode());
			System.out.println("Initalized  defaultResourceLoader : "+defaultResourceLoader.hashCode());
			
			System.out.println("iniatalizer에서 defaultResourceLoader : "+defaultResourceLoader.hashCode());
			System.out.println("iniatalizer에서 applicationContext.getClassLoader() : "+applicationContext.getClassLoader());
			
			// library 클래스 로더 생성
			ClassLoader libraryClassLoader = LempLibraryLoader.getInstance().createClassLoader(applicationContext.getClassLoader());
			
			// Parent chain is biz, then library, then the context's original loader, so biz
			// classes see library classes but not the reverse.
			ClassLoader bizClassLoader = LempBizLoader.getInstance().createClassLoader(libraryClassLoader,defaultResourceLoader);	
			System.out.println("iniatalizer에서 libraryClassLoader : "+libraryClassLoader);
			System.out.println("iniatalizer에서 bizClassLoader : "+bizClassLoader);

			// Set last, once both loaders exist, so the context loads bean classes through the biz
			// loader.
			defaultResourceLoader.setClassLoader(bizClassLoader);
		}
		
    }
	
}
