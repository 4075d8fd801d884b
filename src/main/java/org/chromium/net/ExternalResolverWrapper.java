/*
 * Calls static updateDns, removeDns and clearDns on a resolver class loaded by name, passing host
 * and IP strings straight through. The class is loaded once in the static initializer and loaded
 * again on each call while it is still unset. The Method is looked up afresh on every call. Any
 * failure, including a missing class or method, is printed and swallowed, so callers get no
 * signal.
 */
package org.chromium.net;

import java.lang.reflect.Method;

public class ExternalResolverWrapper {
	
	private static final String EXTERNAL_RESOLVER_CLASS_NAME = "org.chromium.net.ExternalResolver";
	
	private static Class sExternalResolverCls = null;
	
	static {
		try {
			sExternalResolverCls = Class.forName(EXTERNAL_RESOLVER_CLASS_NAME);
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public static void updateDns(String host, String ip) {
		try {
			if(sExternalResolverCls == null) {
				sExternalResolverCls = Class.forName(EXTERNAL_RESOLVER_CLASS_NAME);
				if(sExternalResolverCls == null) {
					return;
				}
			}
			// Matches exactly two String parameters. host and ip are forwarded unchanged, null
			// included.
			Method updateDnsMethod = sExternalResolverCls.getMethod("updateDns", String.class,String.class);
			if((updateDnsMethod) != null) {
				updateDnsMethod.invoke(null, host,ip);
			}
		} catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
	public static void clearDns() {
		try {
			if(sExternalResolverCls == null) {
				sExternalResolverCls = Class.forName(EXTERNAL_RESOLVER_CLASS_NAME);
				if(sExternalResolverCls == null) {
					return;
				}
			}
			Method clearDnsMethod = sExternalResolverCls.getMethod("clearDns");
			if((clearDnsMethod) != null) {
				clearDnsMethod.invoke(null);
			}
		} catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
	public static void removeDns(String host) {
		try {
			if(sExternalResolverCls == null) {
				sExternalResolverCls = Class.forName(EXTERNAL_RESOLVER_CLASS_NAME);
				if(sExternalResolverCls == null) {
					return;
				}
			}
			Method removeDnsMethod = sExternalResolverCls.getMethod("removeDns", String.class);
			if((removeDnsMethod) != null) {
				removeDnsMethod.invoke(null, host);
			}
		} catch (Exception ex) {
            ex.printStackTrace();
        }
	}

}
