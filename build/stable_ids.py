#!/usr/bin/env python3
"""Writes aapt2's --stable-ids list from the first commit's R.java and R$*.java, so that the
generated R keeps their numeric ids. A style field's '_' stands for a '.' of its name: the style of
src/main/res whose name gives that field is pinned, else the name with every '_' as '.'."""
import os
import re
import sys

folder = sys.argv[1]
package = "ir.drasaza.hamrahcard"
field = re.compile(r"public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")
ids = {}
res = os.path.join(folder.split(os.sep + "src" + os.sep + "main" + os.sep)[0], "src", "main", "res")
styles = {}
for top, _, files in os.walk(res):
    for xml in files:
        if xml.endswith(".xml") and os.path.basename(top).startswith("values"):
            for style in re.findall(r'<style\s+name="([^"]+)"', open(os.path.join(top, xml), encoding="utf-8").read()):
                styles[style.replace(".", "_")] = style


def take(kind, text):
    for name, value in field.findall(text):
        if kind == "styleable":
            return
        if kind == "style":
            name = styles.get(name, name.replace("_", "."))
        ids[f"{package}:{kind}/{name}"] = int(value, 0)


for file in sorted(os.listdir(folder)):
    if file == "R.java":
        text = open(os.path.join(folder, file), encoding="utf-8").read()
        for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
            take(kind, body)
    elif file.startswith("R$") and file.endswith(".java"):
        take(file[2:-5], open(os.path.join(folder, file), encoding="utf-8").read())

for key, value in sorted(ids.items(), key=lambda item: item[1]):
    print(f"{key} = 0x{value:08x}")
