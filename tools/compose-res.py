#!/usr/bin/env python3
"""Does what the Compose resources Gradle plugin does for the app's strings (no Gradle here): reads
src/main/composeResources/values/strings.xml and writes
  src/main/assets/composeResources/cyc.core.resources/values/strings.commonMain.cvr  (the table the
      org.jetbrains.compose.resources library reads: one "string|key|base64" record per line), and
  src/main/java/cyc/core/resources/ResourceStrings.kt  (the Res.string.<key> accessors, each with its
      record's offset and size in the table).
Run it after editing strings.xml: python3 tools/compose-res.py"""
import base64
import os
import xml.etree.ElementTree as ET

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
PKG = 'cyc.core.resources'
CVR = 'values/strings.commonMain.cvr'
strings = [(e.get('name'), (e.text or '').replace('\\n', '\n').replace("\\'", "'"))
           for e in ET.parse('src/main/composeResources/values/strings.xml').getroot().iter('string')]

table = bytearray(b'version:0\n')
accessors = []
for key, text in strings:
    record = ('string|%s|%s' % (key, base64.b64encode(text.encode()).decode())).encode()
    accessors.append('val Res.string.%s: StringResource get() = string("%s", %d, %d)' % (key, key, len(table), len(record)))
    table += record + b'\n'

assets = 'src/main/assets/composeResources/%s/%s' % (PKG, CVR)
os.makedirs(os.path.dirname(assets), exist_ok=True)
open(assets, 'wb').write(bytes(table))
open('src/main/java/cyc/core/resources/ResourceStrings.kt', 'w', encoding='utf-8').write('''\
// Written by tools/compose-res.py from src/main/composeResources/values/strings.xml; edit that file and run it again.
@file:JvmName("ResourceStrings")
@file:OptIn(InternalResourceApi::class)

package %s

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private fun string(key: String, offset: Long, size: Long) =
    StringResource("string:$key", key, setOf(ResourceItem(setOf(), RES_PATH + "%s", offset, size)))

%s
''' % (PKG, CVR, '\n'.join(accessors)))
print('compose-res: %d strings' % len(strings))
