package app.script;

import java.net.URI;

import org.mozilla.javascript.c0_2;
import org.mozilla.javascript.commonjs.module.ModuleScript;
import org.mozilla.javascript.h_2;

/**
 *  Provides module scripts by module id.
 */
public interface ModuleScriptProvider {
 /**
   * Get a module script.
   * @param moduleId module identifier
   * @param uri URI of the module
   * @param base URI of the base module
   */
  ModuleScript getModuleScript(h_2 cx, String moduleId, URI uri, URI base,
          c0_2 paths) throws Exception;
}
