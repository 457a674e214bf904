// Stand-in for Fabric Loader's mixin step (not Fabric): after compile, weaves the mixins of the
// mixin configs that fabric.mod.json names into the stand-in classes, with the real Mixin library.
package standin

import com.google.gson.JsonParser
import java.io.File
import java.io.InputStream
import java.net.URL
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.IClassBytecodeProvider
import org.spongepowered.asm.service.IClassProvider
import org.spongepowered.asm.service.IClassTracker
import org.spongepowered.asm.service.IGlobalPropertyService
import org.spongepowered.asm.service.IMixinAuditTrail
import org.spongepowered.asm.service.IMixinInternal
import org.spongepowered.asm.service.IPropertyKey
import org.spongepowered.asm.service.ITransformerProvider
import org.spongepowered.asm.service.MixinService
import org.spongepowered.asm.service.MixinServiceAbstract

/** The Mixin service: classes are read from the class path as compiled. */
class WeaverService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
    /**
     * Weaves mixins into compiled class files once, before any run: main reads the mixin configs
     * named in fabric.mod.json, steps Mixin's environment through INIT to DEFAULT, then passes
     * each class file through the transformer whose factory WeaverService keeps in offer, and
     * writes back those whose bytes changed; Fabric Loader instead weaves each class in memory as
     * it is loaded.
     */
    lateinit var transformerFactory: IMixinTransformerFactory
    private val loader = javaClass.classLoader

    override fun getName() = "stand-in host"
    override fun isValid() = true
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider(): ITransformerProvider? = null
    override fun getClassTracker(): IClassTracker? = null
    override fun getAuditTrail(): IMixinAuditTrail? = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String): InputStream? = loader.getResourceAsStream(name)

    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) transformerFactory = internal
        super.offer(internal)
    }

    override fun getClassPath() = arrayOf<URL>()
    override fun findClass(name: String): Class<*> = Class.forName(name, true, loader)
    override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, loader)
    override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)

    override fun getClassNode(name: String) = getClassNode(name, true, 0)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int): ClassNode {
        val bytes = loader.getResourceAsStream(name.replace('.', '/') + ".class")?.readBytes()
            ?: throw ClassNotFoundException(name)
        return ClassNode().also { ClassReader(bytes).accept(it, readerFlags) }
    }
}

/** Mixin's global properties, kept in a map. */
class WeaverProperties : IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey

    private val properties = HashMap<IPropertyKey, Any?>()

    override fun resolveKey(name: String): IPropertyKey = Key(name)

    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey): T = properties[key] as T

    override fun setProperty(key: IPropertyKey, value: Any?) {
        properties[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey, defaultValue: T): T = (properties[key] ?: defaultValue) as T

    override fun getPropertyString(key: IPropertyKey, defaultValue: String?) = properties[key]?.toString() ?: defaultValue
}

// Argument: the compiled classes folder; its woven stand-in classes are written back in place
fun main(args: Array<String>) {
    val output = File(args[0])
    MixinBootstrap.init()
    val mod = File(output, "fabric.mod.json").reader().use { JsonParser.parseReader(it).asJsonObject }
    mod.getAsJsonArray("mixins").forEach { Mixins.addConfiguration(it.asString) }
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT)
    val gotoPhase = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
    gotoPhase.isAccessible = true
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT)
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT)
    val transformer = (MixinService.getService() as WeaverService).transformerFactory.createTransformer()

    // Only class files under net/minecraft are offered to the transformer here, while Fabric
    // Loader offers every class it loads, so a mixin targeting a class elsewhere is never applied
    // by this stub.
    for (file in File(output, "net/minecraft").walk().filter { it.extension == "class" }) {
        val bytes = file.readBytes()
        // A class the compiler did not rebuild is woven already
        if (String(bytes, Charsets.ISO_8859_1).contains("MixinMerged")) continue
        val name = file.relativeTo(output).path.removeSuffix(".class").replace(File.separatorChar, '.')
        val woven = transformer.transformClassBytes(name, name, bytes)
        if (!woven.contentEquals(bytes)) {
            file.writeBytes(woven)
            println("woven: $name")
        }
    }
}
