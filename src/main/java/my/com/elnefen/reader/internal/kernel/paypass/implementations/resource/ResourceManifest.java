package my.com.elnefen.reader.internal.kernel.paypass.implementations.resource;

public class ResourceManifest {
}
