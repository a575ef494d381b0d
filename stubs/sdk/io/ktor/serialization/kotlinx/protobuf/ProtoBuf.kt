// Stand-in for ktor-serialization-kotlinx-protobuf (no served version): its protobuf() registration.
package io.ktor.serialization.kotlinx.protobuf

import io.ktor.http.ContentType
import io.ktor.serialization.Configuration
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf

/** Registers kotlinx ProtoBuf for [contentType] (application/protobuf). */
@OptIn(ExperimentalSerializationApi::class)
fun Configuration.protobuf(
    protoBuf: ProtoBuf = ProtoBuf,
    contentType: ContentType = ContentType.Application.ProtoBuf,
) {
    register(contentType, KotlinxSerializationConverter(protoBuf))
}
