package app.script;

import java.net.URI;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.commonjs.module.ModuleScript;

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
  ModuleScript getModuleScript(Context cx, String moduleId, URI uri, URI base,
          Scriptable paths) throws Exception;
}
